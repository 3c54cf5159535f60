/*
 * A contract for reading one field, or a counted run of fields, from CodecOptions input.
 */
package io.actions;

import java.io.IOException;

public interface FieldCodec {
    boolean readField(Object builder, CodecOptions input) throws IOException;

    CodecResult readRange(Object obj, int fieldNumber, int count, CodecOptions input) throws IOException;
}
