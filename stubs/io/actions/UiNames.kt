// Stands in for Compose UI internals (accessibility manager, the node owner, preview parameters, packed colors) and small hash and text helpers.
package io.actions

/** androidx.compose.ui.platform.AccessibilityManager. */
interface AccessibilityHolder
/** The node Owner. */
interface ComposeOwner
/** Preview parameters: no provider gives any here. */
object ReflectionArgs { fun previewArguments(provider: Class<*>, index: Int): Array<Any?> = emptyArray() }
/** Color(Long) packed as Compose packs an sRGB colour, its equality, hash and text. */
object ColorPacking { fun packColor(argb: Long): Long = argb shl 32 }
object ColorOps { fun colorEquals(a: Long, b: Long) = a == b }
object ColorText { fun appendColor(color: Long, suffix: String, builder: StringBuilder) { builder.append("Color(#").append(java.lang.Long.toHexString(color ushr 32)).append(')').append(suffix) } }
object HashHelpers { @JvmStatic fun mixFloat(value: Float, hash: Int, multiplier: Int) = (value.hashCode() + hash) * multiplier }

