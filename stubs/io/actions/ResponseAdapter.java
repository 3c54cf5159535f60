// Stands in for Apollo's Adapter, read through JsonInput.
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;

public interface ResponseAdapter<T> {
    T fromJson(JsonInput reader, CustomScalarAdapters customScalarAdapters);

    void toJson(JsonOutput writer, CustomScalarAdapters customScalarAdapters, T value);
}
