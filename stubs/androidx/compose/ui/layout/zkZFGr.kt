// Stand-in for Compose UI's layoutId modifier under its obfuscated name.
package androidx.compose.ui.layout

import androidx.compose.foundation.layout.with
import androidx.compose.ui.Modifier
import io.actions.ModifierChain

object zkZFGr {
    /** Modifier.layoutId(id) */
    @JvmStatic fun YY0had(id: Any): ModifierChain = Modifier.with("layoutId", id)
}
