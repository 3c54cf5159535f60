// Stand-in for Compose UI's LayoutNode: one node of the composed tree with its modifier, text, image and click action, and the members the snapshot-observer, semantics and placement lambdas call.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier
import io.actions.LayoutLayer
import io.actions.LookaheadDelegate
import io.actions.ModifierNodeBase
import io.actions.NodeList
import io.actions.ObjectVector
import io.actions.TailNode

class LayoutNode(val name: String) {
    val children = ArrayList<LayoutNode>()
    var parent: LayoutNode? = null
    var modifier: Modifier = Modifier
    var text: String? = null
    var image: Any? = null
    var measurePolicy: Any? = null

    class Delegate(val lookaheadDelegate: LookaheadDelegate?)
    class NodeChain(val head: Any = ModifierNodeBase(), val tail: Any = TailNode(false), val outerLayer: Any = LayoutLayer())
    class Semantics(val isMerged: Boolean)

    val layoutDelegate = Delegate(null)
    val nodes = NodeChain()
    @JvmField var owner: androidx.compose.ui.platform.AndroidComposeView? = null
    val isAttached: Boolean get() = true
    val isPlaced: Boolean get() = true
    val semanticsId: Int get() = hashCode()
    val collapsedSemantics: Semantics? get() = null
    /** The children as a vector. */
    val _children: ObjectVector get() = ObjectVector(arrayOf())

    /** The children as a list over that vector. */
    fun childList(): Any = NodeList(ObjectVector(arrayOf()))
    fun dispatchInputEvent(event: io.actions.InputEvent) {}
    fun requestRelayout(force: Boolean) {}
    fun requestRemeasure(force: Boolean) {}
    fun invalidateSemantics() {}

    val onClick: (() -> Unit)? get() = modifier.elements().filterIsInstance<Modifier.Clickable>().lastOrNull()?.onClick

    fun performClick() { (onClick ?: error("$name is not clickable")).invoke() }

    /** This node and all below it, depth first. */
    fun all(): Sequence<LayoutNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

    fun findText(text: String): LayoutNode? = all().firstOrNull { it.text == text }

    /** The nearest clickable node that holds [text] or a node with it. */
    fun findClickable(text: String): LayoutNode? =
        findText(text)?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.onClick != null } }

    fun texts(): List<String> = all().mapNotNull { it.text }.toList()

    fun dump(indent: String = "", out: StringBuilder = StringBuilder()): StringBuilder {
        out.append(indent).append(name)
        text?.let { out.append(" \"").append(it).append('"') }
        image?.let { out.append(" image=").append(it) }
        val mods = modifier.elements().filter { it !is Modifier.Clickable }
        if (mods.isNotEmpty()) out.append(" ").append(mods.joinToString(",", "[", "]"))
        if (onClick != null) out.append(" (clickable)")
        out.append('\n')
        children.forEach { it.dump("$indent  ", out) }
        return out
    }

    companion object {
        /** requestLookaheadRelayout with its defaults mask */
        @JvmStatic fun requestLookaheadRelayout(node: LayoutNode, force: Boolean, mask: Int) {}
        /** requestLookaheadRemeasure with its defaults mask */
        @JvmStatic fun requestLookaheadRemeasure(node: LayoutNode, force: Boolean, mask: Int) {}
    }
}
