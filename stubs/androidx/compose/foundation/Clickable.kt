// Stand-in for Compose foundation's ClickableKt: the clickable modifier.
package androidx.compose.foundation

import androidx.compose.ui.Modifier

/** Modifier.clickable(onClick) */
fun clickable(modifier: Any, onClick: () -> Any?): Modifier = (modifier as Modifier).then(Modifier.Clickable { onClick.invoke() })
