// Stands in for Apollo's JsonReader, here over an object parsed by gson.
package io.actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseReader {
    private final ArrayDeque<List<Map.Entry<String, JsonElement>>> objects = new ArrayDeque<>();
    private final ArrayDeque<int[]> positions = new ArrayDeque<>();
    private JsonElement value;

    /** Starts inside the given object, as a response's data adapter does. */
    public ResponseReader(JsonObject root) {
        value = root;
        beginObject();
    }

    /** Index in names of the next field found there, its value becoming the next read; -1 at the end. */
    public int selectName(List<String> names) {
        List<Map.Entry<String, JsonElement>> fields = objects.peek();
        int[] position = positions.peek();
        while (position[0] < fields.size()) {
            Map.Entry<String, JsonElement> field = fields.get(position[0]++);
            int index = names.indexOf(field.getKey());
            if (index >= 0) {
                value = field.getValue();
                return index;
            }
        }
        return -1;
    }

    /** Goes back to the first field of the current object. */
    public void rewind() {
        positions.peek()[0] = 0;
    }

    public void beginObject() {
        objects.push(new ArrayList<>(value.getAsJsonObject().entrySet()));
        positions.push(new int[1]);
    }

    public void endObject() {
        objects.pop();
        positions.pop();
    }

    public boolean isNull() {
        return value == null || value.isJsonNull();
    }

    public String nextString() {
        return isNull() ? null : value.getAsString();
    }

    public boolean nextBoolean() {
        return value.getAsBoolean();
    }

    /** The next value as gson parsed it, for a nested object read whole. */
    public JsonElement nextJson() {
        return value;
    }
}
