// Stands in for the editor's library helpers: ViewModelProvider(owner) (ViewModelHost), OnBackPressedDispatcher (BackPressHelper), Fragment.viewLifecycleOwner and FragmentActivity.supportFragmentManager.
package io.actions

import android.app.Activity
import android.app.FragmentManager
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.WeakHashMap
import kotlin.reflect.KClass

/** ViewModelProvider(owner): the default factory builds a view model from its (Application) or () constructor. */
open class ViewModelHost(private val owner: ViewModelStoreOwner) {
    fun <T : ViewModel> get(type: Class<T>): T = ViewModelProvider.create(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: KClass<V>, extras: CreationExtras): V {
            val app = ((owner as? android.app.Fragment)?.activity ?: owner as? Activity)?.application
            val withApp = modelClass.java.constructors.firstOrNull { it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(app) }
            return (withApp?.newInstance(app) ?: modelClass.java.getConstructor().newInstance()) as V
        }
    })[type.kotlin]
}

/** OnBackPressedDispatcher.addCallback(owner, callback): an activity's back press goes to its last callback; one whose owner is destroyed is dropped. */
object BackPressHelper {
    private val callbacks = WeakHashMap<Activity, ArrayList<View.OnClickListener>>()
    @JvmStatic fun addCallback(activity: Activity, owner: LifecycleOwner, callback: View.OnClickListener) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val list = callbacks.getOrPut(activity) { ArrayList() }.apply { add(callback) }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) list.remove(callback) })
    }
    /** True when a callback took the back press. */
    @JvmStatic fun dispatch(activity: Activity): Boolean = callbacks[activity]?.lastOrNull()?.onClick(null)?.let { true } ?: false
}

private object ResumedOwner : LifecycleOwner {
    override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
}

val android.app.Fragment.viewLifecycleOwner: LifecycleOwner get() = ResumedOwner

val Activity.supportFragmentManager: FragmentManager get() = fragmentManager
