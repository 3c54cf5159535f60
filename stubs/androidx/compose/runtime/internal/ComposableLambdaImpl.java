// Stands in for Compose runtime's ComposableLambdaImpl: a keyed group around a composable lambda of 2, 3 or 4 arguments.
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import io.actions.ComposableFunction;

/**
 * The tracked argument is ignored here, while Compose's class uses it to decide whether to track
 * recompose scopes.
 */
public final class ComposableLambdaImpl implements ComposableFunction, kotlin.jvm.functions.Function2<Object, Object, Object>,
        kotlin.jvm.functions.Function3<Object, Object, Object, Object>,
        kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public final int key;
    public final Object block;

    public ComposableLambdaImpl(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
    }

    /**
     * Each invoke wraps the block in a replaceable group, where Compose's class opens a restart
     * group that can recompose on its own.
     */
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changed) {
        ((Composer) composer).startReplaceableGroup(key);
        Object r = ((kotlin.jvm.functions.Function2<Object, Object, Object>) block).invoke(composer, changed);
        ((Composer) composer).endReplaceableGroup();
        return r;
    }

    @SuppressWarnings("unchecked")
    public Object invoke(Object p1, Object composer, Object changed) {
        ((Composer) composer).startReplaceableGroup(key);
        Object r = ((kotlin.jvm.functions.Function3<Object, Object, Object, Object>) block).invoke(p1, composer, changed);
        ((Composer) composer).endReplaceableGroup();
        return r;
    }

    @SuppressWarnings("unchecked")
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        ((Composer) composer).startReplaceableGroup(key);
        Object r = ((kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object>) block).invoke(p1, p2, composer, changed);
        ((Composer) composer).endReplaceableGroup();
        return r;
    }

    /** Calls a composable of any function class (a plain Java cast: Kotlin's arity check would refuse a multi-arity block). */
    @SuppressWarnings("unchecked")
    public static Object call3(Object f, Object p1, Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function3<Object, Object, Object, Object>) f).invoke(p1, composer, changed);
    }

    @SuppressWarnings("unchecked")
    public static Object call4(Object f, Object p1, Object p2, Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object>) f).invoke(p1, p2, composer, changed);
    }
}
