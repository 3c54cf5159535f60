package io.actions

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import com.airbnb.lottie.compose.LottieAnimationState
import com.evnovik.typography.R
import com.evnovik.typography.api.utils.ApiResult
import com.evnovik.typography.ui.login.state.LoginState
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The login content's buttons: retry after an error (0) or log in (1); both ask the screen for the Google sign-in. */
class LoginActionLambda(val sheet: ModalBottomSheetState, val viewModel: LoginState, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) viewModel.userState.value = ApiResult.Loading(false)
        return viewModel.signInRequests.tryEmit(Unit)
    }
}

/** Runs [first], then [second] (the logged-in button: go on, then close). */
class ChainedCallback(val first: () -> Any?, val second: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        first.invoke()
        return second.invoke()
    }
}

/** The corner button's click: runs [callback]. */
class CallbackLambda(val callback: () -> Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = callback.invoke()
}

/** The login animation's progress. */
class ControllerLambda(val holder: LottieAnimationState, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = holder.progress
}

/** The login content's button labels and the corner icon. */
object LoginSingletons {
    private fun label(text: (Composer) -> String): Function3<Any?, Any?, Any?, Unit> = { _, c, _ -> Text(c as Composer, text(c)) }

    @JvmField val successButtonContent = label { "Continue" }
    @JvmField val retryButtonContent = label { it.context!!.getString(R.string.retry) }
    @JvmField val loginButtonContent = label { "Login with Google" }
    @JvmField val iconButtonContent: Function2<Any?, Any?, Unit> = { c, _ -> Icon(c as Composer, VectorIcon("Filled.Close"), "Close") }
}

/** MultiCaseLambda case 8's success: the signed-in account's identity token goes to the backend login. */
class LoginSuccessAction(val state: LoginState, val context: android.content.Context, val result: com.google.android.gms.auth.api.signin.SignInTask, completion: Any?) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        suspend { state.loginWithToken(result.result!!.idToken) }.startCoroutineUninterceptedOrReturn(p2 as kotlin.coroutines.Continuation<Unit>)
}
