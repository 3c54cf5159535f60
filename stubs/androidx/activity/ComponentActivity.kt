// Stand-in for androidx.activity's ComponentActivity: an Activity that owns a ViewModelStore and a result registry (Google sign-in's screen answers through its stand-in).
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
    private val resultCallbacks = ArrayList<(ActivityResult) -> Unit>()

    /** The result registry: a registered callback gets its request code, and the results of that code go to it. */
    fun registerForResult(callback: (ActivityResult) -> Unit): Int {
        resultCallbacks.add(callback)
        return 0x10000 + resultCallbacks.size - 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultCallbacks.getOrNull(requestCode - 0x10000)?.invoke(ActivityResult(resultCode, data))
    }

    /** Google sign-in's screen belongs to Play services and does not run here: its stand-in answers at once. */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        if (intent.action != GoogleSignIn.ACTION) return
        val (code, data) = GoogleSignIn.signInResult()
        Handler(Looper.getMainLooper()).post { onActivityResult(requestCode, code, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) viewModelStore.clear()
    }
}
