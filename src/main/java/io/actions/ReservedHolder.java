/*
 * An empty final class with no members.
 */
package io.actions;

public final class ReservedHolder {
}
