// Stand-in for compose-destinations' DestinationsNavigator: navigates over the NavController.
package com.ramcosta.composedestinations.navigation

class DestinationsNavigator(val navController: androidx.navigation.NavController) {
    fun navigate(route: String) = navController.navigate(route, androidx.navigation.navOptions { launchSingleTop = true })
}
