/*
 * Invoking this suspend lambda always throws NullPointerException.
 */
package io.actions

class UnitSuspendLambda : suspend () -> Unit {

    override suspend fun invoke() {
        throw NullPointerException()
    }
}
