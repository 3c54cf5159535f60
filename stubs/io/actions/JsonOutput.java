// Stands in for Apollo's JsonWriter under its second name.
package io.actions;

public class JsonOutput extends ResponseWriter {
}
