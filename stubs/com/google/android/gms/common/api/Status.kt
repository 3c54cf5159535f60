// Stands in for Play services' Status with its resolution (a pending intent).
package com.google.android.gms.common.api

class Status(val resolution: android.app.PendingIntent? = null)
