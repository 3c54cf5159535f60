/*
 * A coroutine exception handler registered under CoroutineExceptionHandler.Key. handleException
 * only calls getClass on the held loader, which throws NullPointerException if it is null; the
 * error itself is neither used nor rethrown.
 */
package io.actions;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ErrorHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final RealImageLoader handler;

    public ErrorHandlerElement(RealImageLoader handler) {
        super(CoroutineExceptionHandler.Key);
        this.handler = handler;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable error) {
        this.handler.getClass();
    }
}
