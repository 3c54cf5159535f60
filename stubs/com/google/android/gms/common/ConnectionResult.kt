// Stands in for Play services' ConnectionResult with its obfuscated status code (wFoU3C).
package com.google.android.gms.common

class ConnectionResult(@JvmField val wFoU3C: Int)
