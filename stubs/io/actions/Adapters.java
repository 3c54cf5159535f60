// Stands in for Apollo's Adapters.obj for ResponseAdapter.
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;

public final class Adapters {
    /** Reads and writes a nested object through the adapter of its fields (buffered is not used). */
    public static <T> ResponseAdapter<T> wrap(ResponseAdapter<T> adapter, boolean buffered) {
        return new ResponseAdapter<T>() {
            public T fromJson(JsonInput reader, CustomScalarAdapters customScalarAdapters) {
                reader.beginObject();
                T value = adapter.fromJson(reader, customScalarAdapters);
                reader.endObject();
                return value;
            }

            public void toJson(JsonOutput writer, CustomScalarAdapters customScalarAdapters, T value) {
                writer.beginObject();
                adapter.toJson(writer, customScalarAdapters, value);
                writer.endObject();
            }
        };
    }
}
