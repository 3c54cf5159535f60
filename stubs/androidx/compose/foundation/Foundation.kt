// Stand-in for Compose foundation's Box, Row, Column, Text and Image: each adds a node to the composer's tree.
@file:JvmName("FoundationKt")

package androidx.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

fun Box(composer: Composer, modifier: Modifier = Modifier, content: () -> Unit = {}) = composer.emit("Box", modifier, content = content)
fun Row(composer: Composer, modifier: Modifier = Modifier, content: () -> Unit) = composer.emit("Row", modifier, content = content)
fun Column(composer: Composer, modifier: Modifier = Modifier, content: () -> Unit) = composer.emit("Column", modifier, content = content)
fun BasicText(composer: Composer, text: String, modifier: Modifier = Modifier) = composer.emit("Text", modifier, text)
fun Image(composer: Composer, image: Any?, contentDescription: String?, modifier: Modifier = Modifier) =
    composer.emit("Image", modifier, contentDescription, image)
