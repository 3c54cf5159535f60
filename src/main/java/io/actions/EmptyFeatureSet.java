/*
 * A FeatureSet subclass that adds no fields or methods.
 */
package io.actions;

public final class EmptyFeatureSet extends FeatureSet {
}
