package io.actions

/** Something a semantics action presses. */
fun interface ClickTarget { fun onClick() }

/** The editor screen a back action closes. */
fun interface EditorScreen { fun onBackPressed() }

/** The editor's accessibility back action ([kind] 9). */
class EditorActions(private val screen: EditorScreen, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean { screen.onBackPressed(); return true }
}
