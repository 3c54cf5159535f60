// Stand-in for Compose runtime's rememberSaveableStateHolder and DisposableEffect/Spacer helpers some lambdas call.
@file:JvmName("SaveableStateHolderKt")

package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composer

class SaveableStateHolder

fun rememberSaveableStateHolder(composer: Composer): SaveableStateHolder = composer.remember { SaveableStateHolder() }
