package io.actions;

/**
 * Context element stored under ErrorHandlerKey.INSTANCE. onError does not forward the error or
 * context.
 */
public final class ErrorHandlerElement extends ContextElementBase implements ErrorHandler {
    public final ErrorReporter handler;

    public ErrorHandlerElement(ErrorReporter handler) {
        super(ErrorHandlerKey.INSTANCE);
        this.handler = handler;
    }

    @Override
    public final void onError(ChannelRef context, Throwable error) {
        this.handler.getClass();
    }
}
