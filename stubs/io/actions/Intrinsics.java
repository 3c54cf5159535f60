// Stands in for kotlin.jvm.internal.Intrinsics where its members are renamed (requireParameter, requireNotNull).
package io.actions;

public final class Intrinsics {
    public static void requireParameter(Object value, String name) {
        NullChecks.checkParameter(value, name);
    }

    public static void requireNotNull(Object value) {
        NullChecks.checkNotNull(value);
    }
}
