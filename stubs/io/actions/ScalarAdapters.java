// Stands in for Apollo's CustomScalarAdapters; the app has no custom scalars.
package io.actions;

public final class ScalarAdapters {
    public static final ScalarAdapters EMPTY = new ScalarAdapters();
}
