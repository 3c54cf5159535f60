// Stand-in for androidx.activity's OnBackPressedCallback: BackHandler's onDispose removes it.
package androidx.activity

open class OnBackPressedCallback { var enabled = true; fun remove() { enabled = false } }
