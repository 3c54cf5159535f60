// Stand-in for Compose UI's graphicsLayer modifier under its obfuscated name.
package androidx.compose.ui.graphics

import androidx.compose.foundation.layout.with
import io.actions.ModifierChain

object zkZFGr {
    /** Modifier.graphicsLayer(block) */
    @JvmStatic fun US2fMa(modifier: Any, block: Any): ModifierChain = modifier.with("graphicsLayer", null)
}
