package io.actions

import kotlinx.coroutines.runBlocking

/** Kind 1: reloads the raw panel's templates on the calling thread. */
class ViewModelTask(private val vm: RawPanelViewModel, val kind: Int) : Runnable {
    override fun run() = runBlocking { BatchCoroutine(vm, null).invokeSuspend() }
}
