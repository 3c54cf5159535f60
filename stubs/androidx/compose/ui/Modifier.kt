// Stand-in for Compose UI's Modifier: a list of elements (named settings, test tag, click action) a node keeps.
package androidx.compose.ui

interface Modifier {
    fun elements(): List<Element> = emptyList()
    fun then(other: Modifier): Modifier = if (other === Modifier) this else if (this === Modifier) other else Chain(elements() + other.elements())

    interface Element : Modifier { override fun elements(): List<Element> = listOf(this) }
    data class Setting(val name: String, val value: Any? = null) : Element {
        override fun toString() = if (value == null) name else "$name=$value"
    }
    class Clickable(val onClick: () -> Unit) : Element
    private class Chain(val list: List<Element>) : Modifier { override fun elements() = list }

    companion object : Modifier
}

/**
 * These extensions only append a named element, while Compose's modifiers change layout, semantics
 * or input; clickable here keeps just the callback.
 */
fun Modifier.setting(name: String, value: Any? = null): Modifier = then(Modifier.Setting(name, value))
fun Modifier.clickable(onClick: () -> Unit): Modifier = then(Modifier.Clickable(onClick))
fun Modifier.testTag(tag: String): Modifier = setting("testTag", tag)
fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = setting("fillMaxWidth", fraction)
fun Modifier.padding(dp: Float): Modifier = setting("padding", dp)
fun Modifier.height(dp: Float): Modifier = setting("height", dp)
fun Modifier.size(dp: Float): Modifier = setting("size", dp)
