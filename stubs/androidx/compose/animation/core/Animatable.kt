// Stand-in for Compose animation's Animatable: the value states that snapTo (BillingSuspendTask kind 0) sets.
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class Animatable(initial: Any?) {
    class Display(val current: MutableState<Any?>)

    val display = Display(mutableStateOf(initial))
    val latestValue: MutableState<Any?> = mutableStateOf(initial)
    fun getTarget(): Any? = latestValue.value

    companion object {
        fun prepare(holder: Animatable) {}

        fun computeValue(holder: Animatable, value: Any?): Any? = value
    }
}
