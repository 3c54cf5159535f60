/*
 * Builds a zero-argument lambda whose invoke does one of two things, chosen by kind. The six
 * payload fields mean different things depending on which constructor filled them. In one path,
 * invoke builds a ViewFactoryHolder from a context, a factory, a composition context, a registry
 * and the view as owner, and returns its layoutNode. In the other, it calls a composable through
 * ReflectionInvoker with generated preview arguments. On failure it records the unwrapped cause on
 * the adapter's delayedException before rethrowing.
 */
package io.actions

import androidx.compose.runtime.Composer
import android.content.Context
import android.view.View
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import java.io.Serializable
import kotlin.jvm.internal.Lambda

// kind 0 builds a layout node, kind 1 invokes a composable by reflection
class LayoutNodeFactory private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Serializable?,
    val extra: Any?,
    val target: Any?,
    val count: Int,
    val view: View?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Field mapping: primary is context, secondary is content, extra is slot, target is scope,
     * count is index and view is view.
     */
    constructor(context: Context, content: Function1<Any?, Any?>, slot: CompositionContext, scope: SaveableStateRegistry, index: Int, view: View) : this(
        0,
        context,
        content as Lambda<Any?>,
        slot,
        scope,
        index,
        view
    )

    /**
     * Field mapping: primary is className, secondary is methodName, extra is composer, target is
     * parameterProvider, count is index and view is adapter.
     */
    constructor(className: String, methodName: String, composer: Composer, parameterProvider: Class<*>, index: Int, adapter: ComposeViewAdapter) : this(
        1,
        className,
        methodName,
        composer,
        parameterProvider,
        index,
        adapter
    )

    override fun invoke(): Any? {
        if (kind == 0) {
            // The view passed to the first constructor must also be a ComposeOwner, or this cast
            // throws ClassCastException.
            val owner = view as ComposeOwner
            return ViewFactoryHolder(
                primary as Context,
                secondary as Function1<Any?, Any?>,
                extra as CompositionContext,
                target as SaveableStateRegistry,
                count,
                owner
            ).layoutNode
        } else {
            try {
                // Preview arguments come from parameterProvider and index, and a copy of that
                // array is passed in.
                ReflectionInvoker.invokeComposable(
                    primary as String,
                    secondary as String,
                    extra as Composer,
                    ReflectionArgs.previewArguments(target as Class<*>, count).copyOf()
                )
                return Unit
            } catch (e: Throwable) {
                // Unwrap reflection wrappers down to the underlying cause
                var cause: Throwable = e
                // Walks down the cause chain while it is reflective. For example, an
                // InvocationTargetException wrapping an IllegalStateException yields the
                // IllegalStateException, and a reflective exception with no cause is kept as is.
                while (cause is ReflectiveOperationException) {
                    cause = cause.cause ?: break
                }

                val exceptionHolder = (view as ComposeViewAdapter).delayedException
                // The write is guarded by the holder's lock, so readers of lastError holding the
                // same lock see a consistent value.
                synchronized(exceptionHolder.lock) {
                    exceptionHolder.lastError = cause
                }
                // The original exception is rethrown, not the unwrapped cause that was stored.
                throw e
            }
        }
    }
}
