// Stand-in for Navigation's NavGraph: its start destination id and nodes.
package androidx.navigation

class NavGraph(id: Int, parent: NavGraph?, @JvmField val startId: Int) : NavDestination(id, parent) {
    val nodes = HashMap<Int, NavDestination>()
    fun findNode(id: Int, searchParents: Boolean): NavDestination? = nodes[id]
}
