package com.evnovik.typography

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import io.actions.EditPanelFragment
import io.actions.FetchTemplatesUseCase
import io.actions.ServerConfig
import io.actions.TokenStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The backend stand-in on the port the app's setting names, started once for all tests. */
object Backend {
    val server: BackendServer by lazy { BackendServer.start(8765) }

    /** The ids of the signed-in user's favourites as the backend holds them. */
    fun favourites(): List<String> = runBlocking {
        FetchTemplatesUseCase(ServerConfig.templateService(), UserFavouritesQuery()).addHeader("UserAuthorization", TokenStore.getToken()!!).execute()
    }.data!!.templates.map { it._id }

    /** Runs the main looper until [done] holds, for work that hops between IO and the main thread. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** The Compose node tree of an activity whose content is a ComposeView. */
val Activity.composeRoot: LayoutNode get() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView).root

/** The first node carrying the test tag. */
fun LayoutNode.tagged(tag: String) = all().firstOrNull { n -> n.modifier.elements().any { it.toString() == "testTag=$tag" } }

/** Home, the template's tile, Use: the editor, once its assets are downloaded and the template shows in the edit panel. */
fun editorFromHome(id: String): MainActivity {
    Backend.server
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    Backend.awaitMain { home.composeRoot.tagged("template_$id") != null }
    home.composeRoot.tagged("template_$id")!!.performClick()
    Backend.awaitMain { home.composeRoot.findClickable("Use") != null }
    home.composeRoot.findClickable("Use")!!.performClick()
    val editor = Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    Backend.awaitMain { (editor.fragmentManager.findFragmentByTag("edit_panel") as EditPanelFragment?)?.templateLoaded == true }
    return editor
}

/** Logs in as a user does: the profile tab's Login, the sign-in stand-in handing back this account; the login sheet stays open. */
fun HomeActivity.logIn(email: String, name: String) {
    com.google.android.gms.auth.api.signin.GoogleSignIn.account = com.google.android.gms.auth.api.signin.GoogleSignInAccount(email, name, null)
    Backend.awaitMain { composeRoot.findClickable("Profile") != null }
    composeRoot.findClickable("Profile")!!.performClick()
    Backend.awaitMain { composeRoot.findClickable("Login") != null }
    composeRoot.findClickable("Login")!!.performClick()
    Backend.awaitMain { composeRoot.findText("Logged in as $name") != null }
    com.google.android.gms.auth.api.signin.GoogleSignIn.account = null
}
