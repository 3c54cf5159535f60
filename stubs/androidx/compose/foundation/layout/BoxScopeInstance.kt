// Stand-in for Compose foundation's BoxScopeInstance (BoxScope's align).
package androidx.compose.foundation.layout

object BoxScopeInstance {
    /** Modifier.align(alignment) */
    fun align(modifier: Any, alignment: Any): io.actions.ModifierChain = modifier.with("align", alignment)
}
