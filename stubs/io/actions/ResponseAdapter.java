// Stands in for Apollo's Adapter, read through JsonInput.
package io.actions;

public interface ResponseAdapter<T> {
    T fromJson(JsonInput reader, ScalarAdapters customScalarAdapters);

    void toJson(JsonOutput writer, ScalarAdapters customScalarAdapters, T value);
}
