/*
 * Runs the task's execute in the caller's coroutine and returns when it finishes.
 */
package io.actions

suspend fun SuspendRunCoroutine(task: SuspendTask) {
    task.execute()
}
