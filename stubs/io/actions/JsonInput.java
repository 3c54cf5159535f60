// Stands in for Apollo's JsonReader.
package io.actions;

import com.google.gson.JsonObject;

public class JsonInput extends ResponseReader {
    public JsonInput(JsonObject root) {
        super(root);
    }
}
