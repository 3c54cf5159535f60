package unnamed

import android.util.Log
import android.widget.Toast
import com.evnovik.typography.api.utils.ApiResult

/** Kind 0: the exit-feedback dialog's submit result. Sent feedback closes the dialog and leaves the app; a failure is shown. */
class FragmentCallback(val kind: Int, private val target: Any) {
    fun onResult(result: ApiResult<Boolean>) {
        val dialog = target as ExitFeedbackDialog
        if (result is ApiResult.Error) {
            Log.e("ExitFeedbackDialog", "submitFeedback: " + result.message)
            Toast.makeText(dialog.activity, result.message, Toast.LENGTH_SHORT).show()
            return
        }
        dialog.dialog?.dismiss()
        dialog.activity?.finishAffinity()
    }
}
