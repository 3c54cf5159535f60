// Stands in for kotlin.jvm.functions.Function3 under a second renamed name.
package io.actions;

public interface TernaryCallback extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
