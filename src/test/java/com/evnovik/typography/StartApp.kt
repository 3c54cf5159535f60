package com.evnovik.typography

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
    println("${activity.javaClass.simpleName} (${activity.application.javaClass.simpleName}): ${activity.title}")
    print(activity.window.decorView, "")
  }

  private fun print(view: View, indent: String) {
    val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
    println("$indent${view.javaClass.simpleName}$text")
    if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
  }
}
