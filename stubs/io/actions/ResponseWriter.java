// Stands in for Apollo's JsonWriter, here building a gson object.
package io.actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayDeque;

public class ResponseWriter {
    public final JsonObject root = new JsonObject();
    private final ArrayDeque<JsonObject> objects = new ArrayDeque<>();
    private String name;

    public ResponseWriter() {
        objects.push(root);
    }

    public ResponseWriter name(String name) {
        this.name = name;
        return this;
    }

    public ResponseWriter value(String value) {
        return add(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public ResponseWriter value(Boolean value) {
        return add(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public ResponseWriter beginObject() {
        JsonObject object = new JsonObject();
        add(object);
        objects.push(object);
        return this;
    }

    public ResponseWriter endObject() {
        objects.pop();
        return this;
    }

    public ResponseWriter value(JsonElement value) {
        return add(value == null ? JsonNull.INSTANCE : value);
    }

    /**
     * The name stays set after use, so a value written without a new name() overwrites the
     * previous one under that name. Apollo's JsonWriter rejects a value in an object that has no
     * pending name.
     */
    private ResponseWriter add(JsonElement value) {
        objects.peek().add(name, value);
        return this;
    }
}
