// Stand-in for Compose foundation's background modifier under its obfuscated name.
package androidx.compose.foundation

import androidx.compose.foundation.layout.with
import io.actions.ModifierChain

object zkZFGr {
    /** Modifier.background(color, shape) */
    /** Modifier.clickable(onClick) */
    @JvmStatic fun JohO2N(modifier: Any, onClick: io.actions.Callback): androidx.compose.ui.Modifier =
        (modifier as androidx.compose.ui.Modifier).then(androidx.compose.ui.Modifier.Clickable { onClick.invoke() })
    @JvmStatic fun ucbg53(modifier: Any, color: Long, shape: Any): ModifierChain = modifier.with("background", java.lang.Long.toHexString(color))
}
