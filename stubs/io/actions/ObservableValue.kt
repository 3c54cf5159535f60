// Stand-in for a state holder and its collect helpers (library of unclear origin; PurchaseProcessor kinds 0 and 1).
package io.actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

open class ObservableValue(var value: Any?) {
    fun update(newValue: Any?) {
        value = newValue
    }
}

class TrackedValue(value: Any?) : ObservableValue(value)

typealias ValueAction = suspend (Any?) -> Unit

class ObservableValueFlow(private val source: ObservableValue, private val id: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = collector.emit(source.value)
}

class ObservableValueCollector(private val action: ValueAction, private val source: ObservableValue) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = action(value)
}
