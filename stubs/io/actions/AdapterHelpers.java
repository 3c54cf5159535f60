// Stands in for Apollo's Adapters (obj, StringAdapter) for ResponseJsonAdapter.
package io.actions;

import com.apollographql.apollo3.api.CustomScalarAdapters;

public final class AdapterHelpers {
    public static final ResponseJsonAdapter<String> STRING_ADAPTER = new ResponseJsonAdapter<String>() {
        public String fromJson(ResponseReader reader, CustomScalarAdapters customScalarAdapters) {
            return reader.nextString();
        }

        public void toJson(ResponseWriter writer, CustomScalarAdapters customScalarAdapters, String value) {
            writer.value(value);
        }
    };

    /** Reads and writes a nested object through the adapter of its fields (buffered is not used). */
    public static <T> ResponseJsonAdapter<T> objectAdapter(ResponseJsonAdapter<T> adapter, boolean buffered) {
        // With buffered set, Apollo's obj buffers the object so its fields may come in any order;
        // here they are read in stream order.
        return new ResponseJsonAdapter<T>() {
            public T fromJson(ResponseReader reader, CustomScalarAdapters customScalarAdapters) {
                reader.beginObject();
                T value = adapter.fromJson(reader, customScalarAdapters);
                reader.endObject();
                return value;
            }

            public void toJson(ResponseWriter writer, CustomScalarAdapters customScalarAdapters, T value) {
                writer.beginObject();
                adapter.toJson(writer, customScalarAdapters, value);
                writer.endObject();
            }
        };
    }
}
