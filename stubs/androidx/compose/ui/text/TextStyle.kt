// Stand-in for Compose's TextStyle: a style of the type scale, by name.
package androidx.compose.ui.text

class TextStyle(val name: String)
