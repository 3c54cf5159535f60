// Stand-in for Compose UI's LayoutIdKt: the layoutId modifier.
package androidx.compose.ui.layout

import androidx.compose.foundation.layout.with
import androidx.compose.ui.Modifier
import io.actions.ModifierChain

/** Modifier.layoutId(id) */
fun layoutId(id: Any): ModifierChain = Modifier.with("layoutId", id)
