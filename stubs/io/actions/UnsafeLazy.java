// Stands in for kotlin's UnsafeLazyImpl (lazy(NONE)), with its fields open.
package io.actions;

/**
 * Computes value on first getValue via initializer, then clears initializer.
 */
public final class UnsafeLazy implements kotlin.Lazy<Object> {
    public kotlin.jvm.internal.Lambda initializer;
    public Object value;

    @Override
    public Object getValue() {
        if (value == SharedConfig.UNINITIALIZED) {
            value = ((kotlin.jvm.functions.Function0<?>) initializer).invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return value != SharedConfig.UNINITIALIZED;
    }
}
