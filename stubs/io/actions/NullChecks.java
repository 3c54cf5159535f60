// Stands in for kotlin.jvm.internal.Intrinsics under a renamed name with renamed members.
package io.actions;

public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
