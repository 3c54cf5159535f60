/*
 * An unchecked exception whose only content is the Throwable it wraps as its cause.
 */
package io.actions;

public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
