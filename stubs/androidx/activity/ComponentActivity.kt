// Stand-in for androidx.activity's ComponentActivity: an Activity that owns a ViewModelStore.
package androidx.activity

import android.app.Activity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) viewModelStore.clear()
    }
}
