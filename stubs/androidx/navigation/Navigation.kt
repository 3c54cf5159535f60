// Stand-in for Jetpack Navigation (NavController, NavHost, NavOptions) and compose-destinations' dependencies container: routes with query arguments, a back stack, one destination shown.
package androidx.navigation

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KClass

class NavOptions(val launchSingleTop: Boolean, val popUpToRoute: String?)

class NavOptionsBuilder {
    var launchSingleTop = false
    var restoreState = false
    private var popUpTo: String? = null
    fun popUpTo(route: String) { popUpTo = route }
    fun build() = NavOptions(launchSingleTop, popUpTo)
}

fun navOptions(builder: NavOptionsBuilder.() -> Unit): NavOptions = NavOptionsBuilder().apply(builder).build()

/** One shown destination: its route with the arguments taken from it, and what the host gave it. */
class NavBackStackEntry(val route: String, val arguments: Bundle) {
    val dependencies = HashMap<KClass<*>, Any>()
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> dependency(type: KClass<T>): T? = dependencies[type] as T?
}

class NavController(startRoute: String) {
    private val stack = mutableStateOf(listOf(startRoute))
    val startRoute: String = startRoute
    val currentRoute: String get() = stack.value.last()
    val backStack: List<String> get() = stack.value

    fun navigate(route: String, options: NavOptions? = null) {
        var routes = stack.value
        options?.popUpToRoute?.let { target ->
            val i = routes.indexOfLast { path(it) == path(target) }
            if (i >= 0) routes = routes.subList(0, i + 1)
        }
        if (options?.launchSingleTop == true && routes.last() == route) { stack.setValue(routes); return }
        stack.setValue(routes + route)
    }

    fun navigate(route: String, builder: NavOptionsBuilder.() -> Unit) = navigate(route, navOptions(builder))

    fun popBackStack(): Boolean {
        if (stack.value.size < 2) return false
        stack.setValue(stack.value.dropLast(1))
        return true
    }

    companion object {
        internal fun path(route: String) = route.substringBefore('?')
    }
}

class NavGraphBuilder {
    internal val destinations = LinkedHashMap<String, (NavBackStackEntry, Composer) -> Unit>()
    /** A destination; [route] is a path with optional "?name={name}" arguments. */
    fun composable(route: String, content: (NavBackStackEntry, Composer) -> Unit) { destinations[NavController.path(route)] = content }
}

/** DependenciesContainerBuilder of compose-destinations: what the host hands to the destination shown. */
class DependenciesContainerBuilder(val entry: NavBackStackEntry) {
    class Destination(private val route: String) { fun routeName() = route }
    class EntryInfo(val destination: Destination)

    val entryInfo = EntryInfo(Destination(NavController.path(entry.route)))

    fun dependency(value: Any, type: KClass<*>) { entry.dependencies[type] = value }
}

/** Shows the destination of the controller's current route; [dependencies] runs first with its builder. */
fun NavHost(
    composer: Composer, navController: NavController,
    dependencies: Function3<Any?, Any?, Any?, Any?>? = null, builder: NavGraphBuilder.() -> Unit,
) = composer.emit("NavHost") {
    val graph = NavGraphBuilder().apply(builder)
    val route = navController.currentRoute
    val args = Bundle()
    route.substringAfter('?', "").split('&').filter { '=' in it }.forEach { args.putString(it.substringBefore('='), it.substringAfter('=')) }
    val entry = NavBackStackEntry(route, args)
    val content = graph.destinations[NavController.path(route)] ?: error("No destination for $route")
    composer.startGroup(NavController.path(route))
    dependencies?.invoke(DependenciesContainerBuilder(entry), composer, 0)
    content(entry, composer)
    composer.endGroup()
}
