// Stand-in for Compose UI's GraphicsLayerModifierKt: the graphicsLayer modifier.
package androidx.compose.ui.graphics

import androidx.compose.foundation.layout.with
import io.actions.ModifierChain

/** Modifier.graphicsLayer(block) */
fun graphicsLayer(modifier: Any, block: Any): ModifierChain = modifier.with("graphicsLayer", null)
