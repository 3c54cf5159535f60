// Stands in for Navigation's NavController, NavDestination and NavGraph as ActionDispatcher's navigate-options kind reads it: its graph and back stack of entries.
package io.actions.navigation


class NavigationController(private val graph: DestinationGraph) {
    class BackStack : ArrayList<Any?>() { fun lastOrNull(): Any? = if (isEmpty()) null else get(size - 1) }
    @JvmField val backStack = BackStack()
    fun getGraph() = graph
}

open class Destination(@JvmField val id: Int, @JvmField val parent: DestinationGraph?)
class DestinationGraph(id: Int, parent: DestinationGraph?, @JvmField val startId: Int) : Destination(id, parent) {
    val nodes = HashMap<Int, Destination>()
    fun findNode(id: Int, searchParents: Boolean): Destination? = nodes[id]
}
object NavLambdas {
    @JvmField val PARENT: (Any?) -> Any? = { (it as Destination).parent }
    @JvmField val START_DESTINATION: (Any?) -> Any? = { (it as? DestinationGraph)?.let { g -> g.findNode(g.startId, true) } }
}
