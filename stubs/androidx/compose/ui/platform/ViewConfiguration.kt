// Stand-in for Compose UI's ViewConfiguration: long-press and double-tap timeouts.
package androidx.compose.ui.platform

class ViewConfiguration { fun longPressTimeoutMillis() = 400L; fun doubleTapTimeoutMillis() = 300L }
