// Stand-in for Compose foundation's AspectRatioKt: the aspectRatio modifier.
package androidx.compose.foundation.layout

import io.actions.ModifierChain

/** aspectRatio(ratio) */
fun aspectRatio(modifier: Any, ratio: Float): ModifierChain = modifier.with("aspectRatio", ratio)
