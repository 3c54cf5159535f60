// Stands in for the Facebook SDK's CrashShieldHandler: isDisabled is isObjectCrashing, handle is handleThrowable.
package io.actions;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashShield {
    private static final Set<Object> crashing = Collections.newSetFromMap(new IdentityHashMap<>());

    public static boolean isDisabled(Object target) {
        return crashing.contains(target);
    }

    public static boolean isObjectCrashing(Object target) {
        return isDisabled(target);
    }

    public static void handleThrowable(Throwable throwable, Object target) {
        handle(throwable, target);
    }

    public static void handleCrash(Throwable throwable, Object target) {
        handle(throwable, target);
    }

    public static void handle(Throwable throwable, Object target) {
        crashing.add(target);
    }
}
