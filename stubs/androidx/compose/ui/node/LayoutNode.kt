// Stand-in for Compose UI's LayoutNode: one node of the composed tree with its modifier, text, image and click action.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier

class LayoutNode(val name: String) {
    val children = ArrayList<LayoutNode>()
    var parent: LayoutNode? = null
    var modifier: Modifier = Modifier
    var text: String? = null
    var image: Any? = null
    var measurePolicy: Any? = null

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
}
