// Stand-in for androidx.activity's ComponentActivity: an Activity that owns a ViewModelStore (Google sign-in's screen answers through its stand-in).
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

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
