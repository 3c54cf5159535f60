// Stands in for Apollo's Adapter (com.apollographql.apollo3.api.Adapter), read through ResponseReader.
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;

public interface ResponseJsonAdapter<T> {
    T fromJson(ResponseReader reader, CustomScalarAdapters customScalarAdapters);

    void toJson(ResponseWriter writer, CustomScalarAdapters customScalarAdapters, T value);
}
