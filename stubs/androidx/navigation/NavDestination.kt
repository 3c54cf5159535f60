// Stand-in for Navigation's NavDestination: its id and parent graph.
package androidx.navigation

open class NavDestination(@JvmField val id: Int, @JvmField val parent: NavGraph?)
