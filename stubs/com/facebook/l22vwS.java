// Stands in for the Facebook SDK's FacebookSdk under its obfuscated name (US2fMa: the application context).
package com.facebook;

public final class l22vwS {
    public static Object US2fMa() {
        return null;
    }
}
