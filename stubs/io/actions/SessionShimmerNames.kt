// Stands in for the library names SessionLoadContinuation (Firebase Sessions' datastore, the anchored draggable states) and ShimmerEffect (compose-shimmer, Compose graphics) use.
package io.actions

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

interface SessionDataCollector : FlowCollector<Any?>
/** The anchored draggable states (material and material3) holding their drag scope. */
class AlertsViewModel(scope: CoroutineScope) : ScopeHolder(scope)
class BillingHelper(scope: CoroutineScope) : ScopeHolder(scope)

// compose-shimmer's effect parts
interface ShimmerBrush
object AnimatedValues { fun create(value: Float) = AnimatedValue(AnimatedState(androidx.compose.runtime.ParcelableSnapshotMutableState(value))) }
object MathKt {
    fun linearGradient(from: Long, to: Long, colors: List<Int>, stops: List<Float>?, mode: Int) =
        LinearGradient(OffsetUtils.x(from), OffsetUtils.y(from), OffsetUtils.x(to), OffsetUtils.y(to), colors.toIntArray(), stops?.toFloatArray(), Shader.TileMode.CLAMP)
}
class GraphicsPaint {
    val nativePaint: Any = Paint()
    fun setMode(style: Int) {}
    fun setColor(blendMode: Int) {}
    fun setShader(shader: Shader) { (nativePaint as Paint).shader = shader }
}
object IntHashing { fun combine(value: Int, result: Int, factor: Int) = (value.hashCode() + result) * factor }
object FloatHashing { fun combine(value: Float, result: Int, factor: Int) = (value.hashCode() + result) * factor }
