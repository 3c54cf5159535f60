// Stands in for the Compose, Material3, Coil and lottie-compose names the login content (LoginScreenContent) uses.
package io.actions

import android.content.Context
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import coil.request.ImageRequest

class KeyPathSpec(vararg val keys: String)
class DynamicProperty(val keyPath: KeyPathSpec, val value: Any?)

/** Coil's ImageRequest.Builder(context) and AsyncImage: a node holding the requested data. */
class ImageRequestBuilder(val context: Context) {
    @JvmField var data: Any? = null
    fun prepare() {}
    fun build() = ImageRequest(data)
}
object RemoteImages {
    /**
     * Placeholder, error, fallback, scale, alpha, filter and quality are ignored; Coil's
     * AsyncImage loads the request and draws those states, while here only the modifier,
     * description and request data reach the emitted node.
     */
    @JvmStatic fun asyncImage(request: ImageRequest, description: String?, modifier: Modifier?, placeholder: Any?, error: Any?, fallback: Any?,
        scale: ScaleMode?, alpha: Float, filter: Any?, quality: Int, composer: Composer, changed: Int) =
        composer.emit("AsyncImage", modifier ?: Modifier, description, request.data)
}

object ProgressIndicators {
    /**
     * Color, stroke width, track color and cap are dropped here; Material3 draws the indicator
     * with them.
     */
    @JvmStatic fun circularProgress(modifier: Modifier?, color: Long, width: Float, track: Long, cap: Int, composer: Composer, changed: Int, defaults: Int) =
        CircularProgressIndicator(composer, modifier ?: Modifier)
}
object IconButtons {
    @JvmStatic fun iconButton(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int) =
        IconButton(composer, { onClick.invoke() }, modifier ?: Modifier) { @Suppress("UNCHECKED_CAST") (content as Function2<Any?, Any?, Any?>).invoke(composer, 0) }
}
object IconVectors { @JvmStatic fun errorIcon() = VectorIcon("Filled.Error") }

// TopAppBar's layout (the app bar variant of the login content's lambda)
object UiLocals { @JvmField val LOCAL_DENSITY = CompositionLocal { DrawingScope() } }
object BarMetrics { @JvmField val HEIGHT = 64f }
class BarScrollState
class BarColors(@JvmField val containerColor: Long, @JvmField val navigationIconColor: Long, @JvmField val titleColor: Long)
class IndexedLambda(val index: Int, val captured: Any?)
class LayoutElement(val measure: Any?) : Modifier.Element
object AppBarLayouts {
    @JvmStatic fun layout(modifier: Modifier, height: Float, containerColor: Long, iconColor: Long, titleColor: Long, navigationIcon: ComposableLambdaImpl,
        titleStyle: TextStyle, vertical: Any?, horizontal: Any?, title: Function2<Any?, Any?, Any?>, actions: ComposableLambdaImpl, composer: Composer, changed: Int, changed1: Int) =
        composer.emit("TopAppBar", modifier) {
            navigationIcon.invoke(composer, 0)
            title.invoke(composer, 0)
            actions.invoke(DefaultRowScope.INSTANCE, composer, 0)
        }
}
