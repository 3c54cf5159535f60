// Stands in for kotlin.jvm.functions.Function3 under its renamed name.
package io.actions;

public interface TernaryFunction extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
