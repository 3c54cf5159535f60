// Stand-in for Compose foundation's BoxScopeInstance under its obfuscated name (US2fMa: the instance, US2fMa(modifier, alignment): align).
package androidx.compose.foundation.layout

class xfAluI private constructor() {
    /** Modifier.align(alignment) */
    fun US2fMa(modifier: Any, alignment: Any): io.actions.ModifierChain = modifier.with("align", alignment)

    companion object { @JvmField val US2fMa = xfAluI() }
}
