// Stands in for Play services' ConnectionResult with its error code.
package com.google.android.gms.common

class ConnectionResult(val errorCode: Int)
