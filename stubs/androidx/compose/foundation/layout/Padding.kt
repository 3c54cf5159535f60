// Stand-in for Compose foundation's PaddingKt: the padding modifiers and PaddingValues.
package androidx.compose.foundation.layout

import io.actions.ModifierChain
import io.actions.PaddingInsets

/** padding(paddingValues) */
fun padding(modifier: Any, padding: PaddingValues): ModifierChain = modifier.with("padding", padding)
/** PaddingValues(horizontal, vertical) with defaults mask */
fun PaddingValues(horizontal: Float, vertical: Float, mask: Int): PaddingValues = PaddingInsets(horizontal, vertical, horizontal, vertical)
/** padding(all) */
fun padding(modifier: Any, all: Float): ModifierChain = modifier.with("padding", all)
/** padding(horizontal, vertical) with defaults mask */
fun padding(modifier: Any, horizontal: Float, vertical: Float, mask: Int): ModifierChain = modifier.with("padding", "$horizontal x $vertical")
/** padding(start, top, end, bottom) with defaults mask */
fun padding(modifier: Any, start: Float, top: Float, end: Float, bottom: Float, mask: Int): ModifierChain = modifier.with("padding", "$start,$top,$end,$bottom")
