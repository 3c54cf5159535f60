// Stands in for Navigation's NavController as ActionDispatcher's navigate-options kind reads it: its graph and back stack of entries.
package io.actions.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

class NavigationController(private val graph: NavGraph) {
    class BackStack : ArrayList<Any?>() { fun lastOrNull(): Any? = if (isEmpty()) null else get(size - 1) }
    @JvmField val backStack = BackStack()
    fun getGraph() = graph
}

object NavLambdas {
    @JvmField val PARENT: (Any?) -> Any? = { (it as NavDestination).parent }
    @JvmField val START_DESTINATION: (Any?) -> Any? = { (it as? NavGraph)?.let { g -> g.findNode(g.startId, true) } }
}
