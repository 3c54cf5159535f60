// Stands in for kotlin.jvm.internal.Intrinsics where its members are renamed (requireParameter, requireNotNull; areEqual as in kotlin).
package io.actions;

public final class Intrinsics {
    public static void requireParameter(Object value, String name) {
        NullChecks.checkParameter(value, name);
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    public static void requireNotNull(Object value) {
        NullChecks.checkNotNull(value);
    }
}
