// Stand-in for Compose UI's SpanStyle: the colour of a styled span (the other fields are not kept).
package androidx.compose.ui.text

class SpanStyle(val color: Long, a: Long, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Long, h: Any?, i: Any?, j: Any?, k: Long, l: Any?, m: Any?, mask: Int)
