// Stand-in for Compose foundation's SizeKt: the size modifiers.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import io.actions.ModifierChain

/** fillMaxWidth() */
@JvmField val FillWholeMaxWidth: Modifier = Modifier.with("fillMaxWidth", 1f)
/** fillMaxSize() */
@JvmField val FillWholeMaxSize: Modifier = Modifier.with("fillMaxSize", 1f)
/** fillMaxWidth(fraction) */
fun fillMaxWidth(modifier: Any, fraction: Float): ModifierChain = modifier.with("fillMaxWidth", fraction)
/** defaultMinSize(minWidth, minHeight) */
fun defaultMinSize(modifier: Any, minWidth: Float, minHeight: Float): ModifierChain = modifier.with("defaultMinSize", "$minWidth x $minHeight")
/** height(dp) */
fun height(modifier: Any, height: Float): ModifierChain = modifier.with("height", height)
/** width(dp) */
fun width(modifier: Any, width: Float): ModifierChain = modifier.with("width", width)
/** size(dp) */
fun size(modifier: Any, size: Float): ModifierChain = modifier.with("size", size)
