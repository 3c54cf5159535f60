// Stand-in for Compose foundation's BackgroundKt under its real name (the same modifier as zkZFGr).
package androidx.compose.foundation

/** Modifier.background(color, shape) */
fun ucbg53(modifier: Any, color: Long, shape: Any) = zkZFGr.ucbg53(modifier, color, shape)
