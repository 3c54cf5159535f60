// Stands in for Material's NavigationView (only the type is used here).
package com.google.android.material.navigation

open class NavigationView(context: android.content.Context) : android.view.View(context)
