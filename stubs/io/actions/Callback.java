// Stands in for kotlin.jvm.functions.Function0 under its renamed name.
package io.actions;

public interface Callback extends kotlin.jvm.functions.Function0<Object> {
}
