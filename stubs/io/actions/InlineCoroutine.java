// Stands in for kotlinx's UndispatchedCoroutine (its context is a field).
package io.actions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class InlineCoroutine extends ScopedCoroutine {
    public final CoroutineContext context;

    public InlineCoroutine(Continuation<Object> uCont, CoroutineContext context) {
        super(uCont, context);
        this.context = context;
    }
}
