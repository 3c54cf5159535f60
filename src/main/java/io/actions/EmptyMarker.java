package io.actions;

/** Marker interface without members. */
public interface EmptyMarker {
}
