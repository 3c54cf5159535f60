// Stand-in for Compose foundation's PaddingKt under its real name (the same modifiers as zkZFGr).
package androidx.compose.foundation.layout

/** padding(start, top, end, bottom) with defaults mask */
fun pGA6Yp(modifier: Any, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier.with("padding", "$start,$top,$end,$bottom")
/** padding(all) */
fun Nvoxor(modifier: Any, all: Float) = zkZFGr.Nvoxor(modifier, all)
/** padding(horizontal, vertical) with defaults mask */
fun hlKFOi(modifier: Any, horizontal: Float, vertical: Float, mask: Int) = zkZFGr.hlKFOi(modifier, horizontal, vertical, mask)
/** padding(paddingValues) */
fun u1tBRq(modifier: Any, padding: io.actions.PaddingSpec) = zkZFGr.u1tBRq(modifier, padding)
