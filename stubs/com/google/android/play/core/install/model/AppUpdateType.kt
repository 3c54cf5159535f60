// Stands in for Play in-app update's update types.
package com.google.android.play.core.install.model

object AppUpdateType {
    const val IMMEDIATE = 1
}
