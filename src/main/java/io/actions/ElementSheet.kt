package io.actions

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimatable
import com.evnovik.typography.room.RawTemplate
import kotlinx.coroutines.CoroutineScope

/** The locked element sheet's input: the preview's height and the element. */
class ElementViewState(val height: Float, val template: RawTemplate?)

/** ElementContent's Scaffold content ([kind] 8): the element's premium card. */
class ElementLambda(val kind: Int, val state: ElementViewState) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? = AppUtils.TemplateScreen(ColumnScopeInstance, state, composer as Composer, 0)
}

// The sheet's composables again with the same arguments (recomposition of their scopes).
class ElementRestart(val state: ElementViewState, val changed: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = AppUtils.ElementContent(state, p1 as Composer, changed or 1)
}
class PremiumRestart(val changed: Int, val kind: Int, val scope: ColumnScopeInstance, val state: ElementViewState) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = AppUtils.TemplateScreen(scope, state, p1 as Composer, changed or 1)
}
class JsonTemplateRestart(val height: Float, val changed: Int, val json: String) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = AppUtils.JsonTemplate(json, height, p1 as Composer, changed or 1)
}

/** The preview's start: the composition goes to the animatable, which plays it. */
class TemplateLoadEffect(val holder: LottieAnimatable, val state: androidx.compose.runtime.MutableState<Any?>, val completion: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        holder.composition = state.value as LottieComposition?
        holder.playing.value = true
        return Unit
    }
}

/** The preview's progress ([kind] 5). */
class HolderAction(val holder: LottieAnimatable, val kind: Int) : () -> Float {
    override fun invoke() = holder.progress
}

/** The preview's overlay ([kind] 1): play and pause. */
class OverlayLambda(val scope: CoroutineScope, val holder: LottieAnimatable, val state: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val playing = holder.playing.value
        return IconButton(composer, { holder.playing.value = !playing }) {
            Icon(composer, if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play, null)
        }
    }
}
