// Stand-in for Compose runtime's Composer: runs composable lambdas, keeps remembered values per group, builds a LayoutNode tree (no layout or drawing).
package androidx.compose.runtime

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import kotlinx.coroutines.CoroutineScope

/** Values provided to a composition (CompositionLocal). */
open class CompositionLocal<T>(val defaultFactory: () -> T) {
    val current: CompositionLocal<T> get() = this
}

interface CompositionLocalMap

fun interface ScopeUpdateScope { fun updateScope(block: (Composer, Int) -> Unit) }

class Composer(@JvmField val context: Context?, @JvmField val scope: CoroutineScope) : CompositionLocalMap {
    companion object {
        /** What rememberedValue() gives for a slot that holds nothing yet. */
        @JvmField val Empty: Any = object : Any() { override fun toString() = "Empty" }
    }

    private class Group(val path: String) {
        val slots = ArrayList<Any?>()
        var cursor = 0
        val childCounts = HashMap<Any?, Int>()
        var factory: (() -> LayoutNode)? = null
    }

    private val table = HashMap<String, Group>()
    private val visited = HashSet<String>()
    private val groups = ArrayList<Group>()
    private val nodes = ArrayList<LayoutNode>()
    private val locals = HashMap<CompositionLocal<*>, Any?>()

    /** True while the current group is composed for the first time. */
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0
    /** The node tree of the last composition. */
    var root = LayoutNode("Root")
        private set

    /** Composes [content] from the top; remembered values of groups met again are kept. */
    fun compose(content: (Composer, Int) -> Unit) {
        root = LayoutNode("Root")
        nodes.clear(); nodes.add(root)
        groups.clear(); visited.clear()
        startGroup(0)
        content(this, 0)
        endGroup()
        table.keys.retainAll(visited)
    }

    fun startGroup(key: Any?) {
        val parent = groups.lastOrNull()
        val path = if (parent == null) "$key" else {
            val n = parent.childCounts.getOrDefault(key, 0)
            parent.childCounts[key] = n + 1
            "${parent.path}/$key:$n"
        }
        inserting = !table.containsKey(path)
        slotRead = false
        val group = table.getOrPut(path) { Group(path) }
        group.cursor = 0
        group.childCounts.clear()
        visited.add(path)
        groups.add(group)
        compoundKeyHash = path.hashCode()
    }

    fun endGroup() {
        groups.removeAt(groups.size - 1)
        compoundKeyHash = groups.lastOrNull()?.path?.hashCode() ?: 0
        inserting = false
    }

    fun startReplaceableGroup(key: Int) = startGroup(key)
    fun startRestartGroup(key: Int): Composer { startGroup(key); return this }
    fun startMovableGroup(key: Int, dataKey: Any?) = startGroup(dataKey ?: key)
    fun startReusableGroup(key: Any?) = startGroup(key)
    fun endReplaceableGroup() = endGroup()
    fun endMovableGroup() = endGroup()
    fun endReusableGroup() = endGroup()
    fun endRestartGroup(): ScopeUpdateScope? { endGroup(); return null }
    /** endGroup(true) closes the node being built, endGroup(false) a group. */
    fun endGroup(isNode: Boolean) = if (isNode) endNode() else endGroup()

    /** Every composition runs the whole content: nothing is skipped. */
    fun isSkipping(): Boolean = false
    fun startDefaults() {}
    fun endDefaults() {}
    fun isDefaultsInvalid(): Boolean = false
    /** The composition's parent context: effects run in the composer's scope. */
    @JvmField val parentContext = CompositionContext(this)
    @JvmField val changeWriter = ChangeWriter()
    fun getSkipping(): Boolean = false
    fun canSkip(): Boolean = false
    fun skipToGroupEnd() {}
    fun skipGroup() {}
    fun deactivateToEndGroup(changed: Boolean) {}

    /** Whether the current slot was read: a write without a read (while inserting) takes the next slot. */
    private var slotRead = false

    fun rememberedValue(): Any? {
        slotRead = true
        val g = groups.last()
        if (g.cursor == g.slots.size) g.slots.add(Empty)
        return g.slots[g.cursor++]
    }

    fun updateRememberedValue(value: Any?) {
        if (!slotRead) rememberedValue()
        slotRead = false
        val g = groups.last()
        g.slots[g.cursor - 1] = value
    }

    fun changed(value: Any?): Boolean {
        val old = rememberedValue()
        if (old == value && old !== Empty) return false
        updateRememberedValue(value)
        return true
    }

    fun changed(value: Boolean): Boolean = changed(value as Any?)
    fun changed(value: Int): Boolean = changed(value as Any?)
    fun changed(value: Float): Boolean = changed(value as Any?)
    fun changed(value: Long): Boolean = changed(value as Any?)
    fun changedInstance(value: Any?): Boolean = changed(value)

    /** remember { } */
    @Suppress("UNCHECKED_CAST")
    fun <T> remember(vararg keys: Any?, calculation: () -> T): T {
        var changed = false
        for (k in keys) changed = changed(k) or changed
        val v = rememberedValue()
        if (changed || v === Empty) return calculation().also { updateRememberedValue(it) }
        return v as T
    }

    fun startNode() {}
    fun startReusableNode() {}

    fun createNode(factory: () -> LayoutNode) {
        groups.last().factory = factory
        push(factory())
    }

    fun useNode() = push(groups.last().factory?.invoke() ?: LayoutNode("Layout"))
    fun reuseNode() = useNode()

    private fun push(node: LayoutNode) {
        nodes.last().children.add(node)
        node.parent = nodes.last()
        nodes.add(node)
    }

    fun endNode() { nodes.removeAt(nodes.size - 1) }

    /** The node being built. */
    val currentNode: LayoutNode get() = nodes.last()

    /** A node with [content] composed into it, in its own group. */
    fun node(name: String, key: Int, content: (LayoutNode) -> Unit) {
        startGroup(key)
        createNode { LayoutNode(name) }
        content(currentNode)
        endNode()
        endGroup()
    }

    /** A node named [name] holding [modifier], [text] and [image], with [content] below it. */
    fun emit(name: String, modifier: Modifier = Modifier, text: String? = null, image: Any? = null, content: () -> Unit = {}) =
        node(name, name.hashCode()) { it.modifier = modifier; it.text = text; it.image = image; content() }

    @Suppress("UNCHECKED_CAST")
    fun <T> consume(local: CompositionLocal<T>): T =
        if (locals.containsKey(local)) locals[local] as T else local.defaultFactory()

    fun <T> provide(local: CompositionLocal<T>, value: T, content: () -> Unit) {
        val had = locals.containsKey(local); val old = locals[local]
        locals[local] = value
        content()
        if (had) locals[local] = old else locals.remove(local)
    }

    fun getCurrentCompositionLocalMap(): CompositionLocalMap = this
    fun getCompoundKeyHash(): Int = compoundKeyHash
}

class CompositionContext(private val composer: Composer) { fun getEffectContext() = composer.scope.coroutineContext }
class ChangeWriter { @JvmField val changeList = io.actions.ChangeList() }
