// Stand-in for Compose foundation layout modifiers under their obfuscated names (IgsveN: size, zkZFGr: padding).
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.actions.ModifierChain
import io.actions.PaddingInsets
import io.actions.PaddingSpec

private class Chained(val list: List<Modifier.Element>) : ModifierChain { override fun elements() = list }

internal fun Any.with(name: String, value: Any?): ModifierChain = Chained((this as Modifier).elements() + Modifier.Setting(name, value))

/** Size modifiers (SizeKt). */
object IgsveN {
    /** fillMaxWidth(fraction) */
    @JvmStatic fun YY0had(modifier: Any, fraction: Float): ModifierChain = modifier.with("fillMaxWidth", fraction)
    /** defaultMinSize(minWidth, minHeight) */
    @JvmStatic fun US2fMa(modifier: Any, minWidth: Float, minHeight: Float): ModifierChain = modifier.with("defaultMinSize", "$minWidth x $minHeight")
    /** height(dp) */
    @JvmStatic fun iXT2ys(modifier: Any, height: Float): ModifierChain = modifier.with("height", height)
    /** width(dp) */
    @JvmStatic fun AyeomO(modifier: Any, width: Float): ModifierChain = modifier.with("width", width)
    /** fillMaxWidth() */
    @JvmField val US2fMa: Modifier = Modifier.with("fillMaxWidth", 1f)
    /** size(dp) */
    @JvmStatic fun mZgQQJ(modifier: Any, size: Float): ModifierChain = modifier.with("size", size)
}

/** Padding modifiers (PaddingKt). */
object zkZFGr {
    /** padding(paddingValues) */
    @JvmStatic fun u1tBRq(modifier: Any, padding: PaddingSpec): ModifierChain = modifier.with("padding", padding)
    /** PaddingValues(horizontal, vertical) with defaults mask */
    @JvmStatic fun US2fMa(horizontal: Float, vertical: Float, mask: Int): PaddingSpec = PaddingInsets(horizontal, vertical, horizontal, vertical)
    /** aspectRatio(ratio) */
    @JvmStatic fun YY0had(modifier: Any, ratio: Float): ModifierChain = modifier.with("aspectRatio", ratio)
    /** padding(all) */
    @JvmStatic fun Nvoxor(modifier: Any, all: Float): ModifierChain = modifier.with("padding", all)
    /** padding(horizontal, vertical) with defaults mask */
    @JvmStatic fun hlKFOi(modifier: Any, horizontal: Float, vertical: Float, mask: Int): ModifierChain = modifier.with("padding", "$horizontal x $vertical")
    /** width(dp) */
    @JvmStatic fun u1tBRq(modifier: Any, width: Float): ModifierChain = modifier.with("width", width)
}

