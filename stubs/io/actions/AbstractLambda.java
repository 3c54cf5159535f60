// Stands in for kotlin.jvm.internal.Lambda under its renamed, non-generic name.
package io.actions;

public abstract class AbstractLambda extends kotlin.jvm.internal.Lambda<Object> {
    public AbstractLambda(int arity) {
        super(arity);
    }
}
