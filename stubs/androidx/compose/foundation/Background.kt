// Stand-in for Compose foundation's BackgroundKt: the background modifier.
package androidx.compose.foundation

import androidx.compose.foundation.layout.with
import io.actions.ModifierChain

/** Modifier.background(color, shape) */
fun background(modifier: Any, color: Long, shape: Any): ModifierChain = modifier.with("background", java.lang.Long.toHexString(color))
/** Modifier.background(brush) */
fun background(modifier: Any, brush: Any): ModifierChain = modifier.with("background", brush)
