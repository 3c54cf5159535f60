// Stands in for kotlin.Unit's INSTANCE under its renamed name.
package io.actions;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
