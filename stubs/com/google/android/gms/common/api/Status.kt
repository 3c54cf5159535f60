// Stands in for Play services' Status with its obfuscated pending-intent field (iM34tH).
package com.google.android.gms.common.api

class Status(@JvmField val iM34tH: android.app.PendingIntent? = null)
