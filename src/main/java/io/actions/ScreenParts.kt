package io.actions

import androidx.compose.foundation.Column
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

/** A screen's model and navigator as the screen wrappers hand them on. */
class ScreenModel(val title: String)
class ScreenArgs(val route: String)
class Navigator(val navController: NavController)

/** The content of a wrapped screen: its title. */
class ContentLambda(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (first as? ScreenModel)?.let { composer.emit("Text", text = it.title) }
        return Unit
    }
}

class ScreenContent(val args: ScreenArgs, val model: ScreenModel) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = ContentLambda(3, model, null).invoke(p1, p2)
}

object ScreenLayouts {
    @JvmStatic fun screen(modifier: Any?, content: ScreenContent, composer: Composer, changed: Int) =
        Column(composer) { content.invoke(composer, 0) }
}

/** The cached Rounded.PriorityHigh icon of the permission card. */
object PermissionUtils {
    @JvmField var priorityHighIcon: VectorIcon? = null
    /** handleCoroutineException: the context's exception handler gets the error. */
    @JvmStatic fun logError(context: kotlin.coroutines.CoroutineContext, error: Throwable) = context[kotlinx.coroutines.CoroutineExceptionHandler]?.handleException(context, error)
}
