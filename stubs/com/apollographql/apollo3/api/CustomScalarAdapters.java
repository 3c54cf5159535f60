// Stands in for Apollo's CustomScalarAdapters; the app has no custom scalars.
package com.apollographql.apollo3.api;

public final class CustomScalarAdapters {
    public static final CustomScalarAdapters EMPTY = new CustomScalarAdapters();
}
