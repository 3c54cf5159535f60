// Stand-in for androidx.activity.compose's setContent: the activity's screen becomes a ComposeView.
@file:JvmName("ComponentActivityKt")

package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView

fun ComponentActivity.setContent(content: (Composer, Int) -> Unit) {
    setContentView(ComposeView(this).apply { setContent(content) })
}
