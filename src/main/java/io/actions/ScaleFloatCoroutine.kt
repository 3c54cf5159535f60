package io.actions

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

// Lambda suspendida: toma la componente del valor según la orientación y la reenvía a flow
internal class ScaleFloatCoroutine(
    private val flow: suspend CoroutineScope.(Float) -> Unit,
    private val orientation: Orientation,
) {
    
    suspend fun invokeSuspend(scope: CoroutineScope, velocity: Velocity): Unit {
        // Any orientation other than Vertical takes the horizontal component.
        flow.invoke(scope, if (orientation == Orientation.Vertical) velocity.y else velocity.x)
    }
    
}
