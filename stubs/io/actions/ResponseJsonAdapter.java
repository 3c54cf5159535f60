// Stands in for Apollo's Adapter (com.apollographql.apollo3.api.Adapter), read through ResponseReader.
package io.actions;

public interface ResponseJsonAdapter<T> {
    T fromJson(ResponseReader reader, ScalarAdapters customScalarAdapters);

    void toJson(ResponseWriter writer, ScalarAdapters customScalarAdapters, T value);
}
