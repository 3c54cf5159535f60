// Stands in for kotlin.jvm.functions.Function2 under its renamed name (composable and suspend lambdas alike).
package io.actions;

public interface SuspendFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
