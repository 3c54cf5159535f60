// Stands in for androidx.activity.result: a result code and its intent, result launchers and their registry, and the photo picker request.
package androidx.activity.result

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class ActivityResult(@JvmField val resultCode: Int, @JvmField val data: android.content.Intent?)

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

/** A request code per key: launch starts the contract's intent for a result through the activity (permissions: requestPermissions); the activity's result goes to the key's callback. */
class ActivityResultRegistry(private val activity: Activity) {
    private val codes = HashMap<String, Int>()
    private val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    fun <I, O> register(key: String, contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val code = codes.getOrPut(key) { 0x10000 + codes.size }
        callbacks[code] = { resultCode, data -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                val intent = contract.createIntent(activity, input)
                if (intent.action != ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS) return activity.startActivityForResult(intent, code)
                activity.requestPermissions(intent.getStringArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS)!!, code)
            }
        }
    }

    /** Hands a result to the callback registered under [requestCode]; false when none is. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        callbacks[requestCode]?.invoke(resultCode, data) ?: return false
        return true
    }
}

class PickVisualMediaRequest(val mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType) {
    class Builder {
        private var type: ActivityResultContracts.PickVisualMedia.VisualMediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
        fun setMediaType(type: ActivityResultContracts.PickVisualMedia.VisualMediaType) = apply { this.type = type }
        fun build() = PickVisualMediaRequest(type)
    }
}
