// Stands in for the Facebook SDK's CrashShieldHandler.
package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashShieldHandler {
    private static final Set<Object> crashing = Collections.newSetFromMap(new IdentityHashMap<>());

    public static boolean isObjectCrashing(Object target) {
        return crashing.contains(target);
    }

    /**
     * Always marks the target, held strongly, and drops the throwable, which the SDK's handler
     * also reports.
     */
    public static void handleThrowable(Throwable throwable, Object target) {
        crashing.add(target);
    }
}
