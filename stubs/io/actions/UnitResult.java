// Stands in for kotlin.Unit's INSTANCE under a second renamed name.
package io.actions;

public final class UnitResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
