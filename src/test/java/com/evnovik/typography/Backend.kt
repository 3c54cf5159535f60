package com.evnovik.typography

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import io.actions.EditPanelFragment
import java.util.Base64
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The backend stand-in on the port the app's setting names, started once for all tests. */
object Backend {
    val server: BackendServer by lazy { BackendServer.start(8765) }

    /** An identity token as the sign-in provider hands it over: header.claims.signature. */
    fun idToken(email: String, name: String): String {
        val claims = """{"email":"$email","name":"$name","picture":"https://example.com/$name.png"}"""
        return "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".sig"
    }

    /** Runs the main looper until [done] holds, for work that hops between IO and the main thread. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The editor as a user opens it: home, the Minimal Logo tile (a text layer and an image asset), Use; then its assets download and the edit panel shows it. */
    fun editorFromHome(): MainActivity {
        server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitMain { home.composeRoot.tagged("template_t3") != null }
        home.composeRoot.tagged("template_t3")!!.performClick()
        awaitMain { home.composeRoot.findClickable("Use") != null }
        home.composeRoot.findClickable("Use")!!.performClick()
        val editor = Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        awaitMain { (editor.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment?)?.templateLoaded == true }
        return editor
    }
}

/** The Compose node tree of an activity whose content is a ComposeView. */
val Activity.composeRoot: LayoutNode get() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView).root

/** The first node carrying the test tag. */
fun LayoutNode.tagged(tag: String) = all().firstOrNull { n -> n.modifier.elements().any { it.toString() == "testTag=$tag" } }
