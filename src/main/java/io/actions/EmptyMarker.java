package io.actions;

/**
 * Marker interface without members.
 * Declares no members; implementing it adds no behaviour.
 */
public interface EmptyMarker {
}
