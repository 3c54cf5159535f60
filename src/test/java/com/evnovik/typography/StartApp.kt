/*
 * Launches HomeActivity under Robolectric against the local backend and waits until the Compose
 * tree shows Logos. It then prints the activity, the application and the title, followed by an
 * indented tree of the window's views. composeView returns the first AbstractComposeView found in
 * a depth-first walk. print descends into plain view groups but hands each Compose view to its
 * root's dump, so Compose nodes appear under the view that hosts them.
 */
package com.evnovik.typography

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AbstractComposeView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start (README): launches the launcher activity under Robolectric and prints its screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @Test fun start() {
    Backend.server
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    Backend.awaitMain { composeView(activity.window.decorView)?.root?.findText("Logos") != null }
    println("${activity.javaClass.simpleName} (${activity.application.javaClass.simpleName}): ${activity.title}")
    print(activity.window.decorView, "")
  }

  private fun composeView(view: View): AbstractComposeView? = when (view) {
    is AbstractComposeView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
    else -> null
  }

  private fun print(view: View, indent: String) {
    val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
    println("$indent${view.javaClass.simpleName}$text")
    if (view is AbstractComposeView) print(view.root.dump("$indent  "))
    else if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
  }
}
