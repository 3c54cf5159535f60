// Stand-in for Compose runtime's rememberSaveable: remembered (nothing is saved across process death here).
@file:JvmName("RememberSaveableKt")

package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composer

fun rememberSaveable(inputs: Array<Any?>, saver: Any?, init: () -> Any?, composer: Composer, changed: Int): Any? =
    composer.remember(*inputs) { init() }
