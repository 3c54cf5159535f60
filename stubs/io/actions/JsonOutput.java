// Stands in for Apollo's JsonWriter.
package io.actions;

public class JsonOutput extends ResponseWriter {
}
