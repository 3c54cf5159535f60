// Stand-in for Compose UI's LayoutDirection and IntOffset (x in the high 32 bits, y in the low).
package androidx.compose.ui.unit

enum class LayoutDirection { Ltr, Rtl }
class IntOffset(@JvmField val packedValue: Long)
