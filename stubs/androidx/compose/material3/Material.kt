// Stand-in for Material 3 composables (Scaffold, Surface, Button, Text, TopAppBar, NavigationBar, drawer, progress): nodes in the tree.
@file:JvmName("MaterialKt")

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.clickable

fun Text(composer: Composer, text: String, modifier: Modifier = Modifier) = composer.emit("Text", modifier, text)

fun Icon(composer: Composer, image: Any?, contentDescription: String?, modifier: Modifier = Modifier) =
    composer.emit("Icon", modifier, contentDescription, image)

fun Surface(composer: Composer, modifier: Modifier = Modifier, content: () -> Unit) = composer.emit("Surface", modifier, content = content)

fun Button(composer: Composer, onClick: () -> Unit, modifier: Modifier = Modifier, content: () -> Unit) =
    composer.emit("Button", modifier.clickable(onClick), content = content)

fun TextButton(composer: Composer, onClick: () -> Unit, modifier: Modifier = Modifier, content: () -> Unit) =
    composer.emit("TextButton", modifier.clickable(onClick), content = content)

fun IconButton(composer: Composer, onClick: () -> Unit, modifier: Modifier = Modifier, content: () -> Unit) =
    composer.emit("IconButton", modifier.clickable(onClick), content = content)

fun CircularProgressIndicator(composer: Composer, modifier: Modifier = Modifier) = composer.emit("CircularProgressIndicator", modifier)

fun Card(composer: Composer, modifier: Modifier = Modifier, content: () -> Unit) = composer.emit("Card", modifier, content = content)

fun Scaffold(
    composer: Composer, modifier: Modifier = Modifier,
    topBar: () -> Unit = {}, bottomBar: () -> Unit = {}, content: () -> Unit,
) = composer.emit("Scaffold", modifier) {
    composer.emit("TopBar", content = topBar)
    composer.emit("Content", content = content)
    composer.emit("BottomBar", content = bottomBar)
}

fun TopAppBar(composer: Composer, title: () -> Unit, navigationIcon: () -> Unit = {}, actions: () -> Unit = {}) =
    composer.emit("TopAppBar") { navigationIcon(); title(); actions() }

fun NavigationBar(composer: Composer, modifier: Modifier = Modifier, content: () -> Unit) = composer.emit("NavigationBar", modifier, content = content)

fun NavigationBarItem(composer: Composer, selected: Boolean, onClick: () -> Unit, icon: () -> Unit, label: () -> Unit) =
    composer.emit("NavigationBarItem", Modifier.then(Modifier.Setting("selected", selected)).clickable(onClick)) { icon(); label() }

/** Open or closed state of a navigation drawer. */
class DrawerState(open: Boolean = false) {
    private val state = mutableStateOf(open)
    val isOpen: Boolean get() = state.value
    /**
     * Open and close take effect at once here; the library's are suspend functions that animate
     * the drawer.
     */
    fun open() = state.setValue(true)
    fun close() = state.setValue(false)
}

fun ModalNavigationDrawer(composer: Composer, drawerState: DrawerState, drawerContent: () -> Unit, content: () -> Unit) =
    composer.emit("ModalNavigationDrawer") {
        // Drawer content is composed only while the drawer is open, whereas the library keeps it
        // composed off screen when closed.
        if (drawerState.isOpen) composer.emit("Drawer", content = drawerContent)
        content()
    }

/** The drawer's sheet; [content] is called with the ColumnScope stand-in. */
fun ModalDrawerSheet(composer: Composer, content: Function3<Any?, Any?, Any?, Any?>) =
    composer.emit("ModalDrawerSheet") { content.invoke(Unit, composer, 0) }
