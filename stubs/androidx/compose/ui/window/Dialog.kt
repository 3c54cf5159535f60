// Stands in for Compose's Dialog: while it is composed its content is a "Dialog" node in the tree (no window of its own).
package androidx.compose.ui.window

import androidx.compose.runtime.Composer

fun Dialog(composer: Composer, onDismissRequest: () -> Unit, content: () -> Unit) = composer.emit("Dialog", content = content)
