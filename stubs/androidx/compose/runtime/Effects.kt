// Stand-in for Compose runtime's effects: remembered coroutines (LaunchedEffect, collectAsState, rememberCoroutineScope).
@file:JvmName("EffectsKt")

package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun LaunchedEffect(key: Any?, composer: Composer, block: suspend CoroutineScope.() -> Unit) {
    composer.remember(key) { composer.scope.launch(block = block) }
}

fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): MutableState<T> {
    val state = composer.remember(flow) { mutableStateOf(flow.value) }
    composer.remember(flow) { composer.scope.launch { flow.collect { state.setValue(it) } } }
    return state
}

fun rememberCoroutineScope(composer: Composer): CoroutineScope = composer.scope

/** DisposableEffect(key) { effect }: runs [effect] once per key (no disposal here). */
fun DisposableEffect(key: Any?, effect: Function1<Any?, Any?>, composer: Composer) {
    composer.remember(key) { effect.invoke(Unit) }
}
