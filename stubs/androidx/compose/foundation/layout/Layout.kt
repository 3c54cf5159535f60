// Helper of the Compose modifier stand-ins: a modifier with one more named setting (what the size, padding and other modifiers record).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import io.actions.ModifierChain

private class Chained(val list: List<Modifier.Element>) : ModifierChain { override fun elements() = list }

internal fun Any.with(name: String, value: Any?): ModifierChain = Chained((this as Modifier).elements() + Modifier.Setting(name, value))
