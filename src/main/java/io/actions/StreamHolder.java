/*
 * Wraps one Okio Source in a final field so it can be passed around as a single value.
 */
package io.actions;

import okio.Source;

public final class StreamHolder {
    public final Source source;

    public StreamHolder(Source source) {
        this.source = source;
    }
}
