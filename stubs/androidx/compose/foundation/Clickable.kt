// Stand-in for Compose foundation's ClickableKt: the clickable modifier.
package androidx.compose.foundation

import androidx.compose.ui.Modifier

/** Modifier.clickable(onClick) */
fun clickable(modifier: Any, onClick: io.actions.Callback): Modifier = (modifier as Modifier).then(Modifier.Clickable { onClick.invoke() })
