package io.actions;

/**
 * Declares no members; implementing it adds no behaviour.
 */
public interface EmptyMarker {
}
