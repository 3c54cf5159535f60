// Stands in for the Facebook SDK's CrashShieldHandler.
package io.actions;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashShield {
    private static final Set<Object> crashing = Collections.newSetFromMap(new IdentityHashMap<>());

    public static boolean isObjectCrashing(Object target) {
        return crashing.contains(target);
    }

    public static void handleThrowable(Throwable throwable, Object target) {
        crashing.add(target);
    }
}
