// Stand-in for Compose foundation's SizeKt under its real name (the same modifiers as IgsveN).
package androidx.compose.foundation.layout

/** fillMaxWidth() */
@JvmField val US2fMa: androidx.compose.ui.Modifier = IgsveN.US2fMa
/** height(dp) */
fun iXT2ys(modifier: Any, height: Float) = IgsveN.iXT2ys(modifier, height)
/** width(dp) */
fun AyeomO(modifier: Any, width: Float) = IgsveN.AyeomO(modifier, width)
/** size(dp) */
fun mZgQQJ(modifier: Any, size: Float) = IgsveN.mZgQQJ(modifier, size)
