/*
 * Collects static helpers used across the app: building and launching coroutines, running database
 * work on cached dispatchers, blocking a thread on a coroutine, looking up ViewModels, lazy
 * factories, loading drawables with a fallback, matching views in a view tree against a component
 * path, and several Compose screens. Each composable opens composer groups and closes them in
 * matching order, then stores a restart block holding its arguments so the runtime can call it
 * again. The coroutine helpers pass work down a chain: executeInTransaction and
 * readWithCancellation build or reuse a dispatcher, withTransactionContext and launchInScope merge
 * it into a context, and the result or failure returns through rethrowUnchecked. The abstract
 * methods leave reading and compare-and-set updates on Synchronizer and its node types to
 * subclasses, and kind is read only by toString.
 */
package io.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.SpanStyle;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.media3.exoplayer.ExoPlayer;

import com.airbnb.lottie.compose.LottieAnimationSizeElement;
import com.evnovik.typography.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/**
 * Subclasses implement the abstract accessors and compare-and-set methods below; the static
 * helpers in this class are independent of any instance and can be called without one.
 */
public abstract class ComposeSupport2 {

    /**
     * Set once in the constructor and read only by toString, where 23 is the only value handled
     * specially.
     */
    public final int kind;

    public ComposeSupport2(int kind) {
        this.kind = kind;
    }

    /**
     * None of these accessors is implemented here, so any atomicity or ordering guarantee comes
     * entirely from the subclass; each takes the object it reads or updates as its first argument.
     */
    public abstract QueueNode getNextNode(Synchronizer future);

    public abstract ListenerNode readState(Synchronizer future);

    public abstract boolean hasWaiters();

    /**
     * The cas methods return a boolean, so callers can tell whether the update from expected to
     * update took place.
     */
    public abstract boolean casNext(Synchronizer future, QueueNode expected, QueueNode update);

    public abstract boolean casState(Synchronizer future, ListenerNode expected, ListenerNode update);

    public abstract boolean casValue(Synchronizer future, Object expected, Object update);

    public abstract void setPrev(QueueNode node, QueueNode next);

    public abstract Object takeResult(ValueSlot slot);

    public abstract void setWaiter(QueueNode node, Thread thread);

    public abstract boolean hasValue(ValueSlot slot);

    public abstract boolean tryEmit(Emission emission);

    /**
     * These arrays hold framework attribute ids. When such an array is passed to
     * obtainStyledAttributes, each id's position in it is the index used to read the value back,
     * so entries cannot be reordered without changing the readers too.
     */
    public static final int[] VECTOR_DRAWABLE_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] VECTOR_GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
    public static final int[] VECTOR_PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] VECTOR_CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] ANIMATED_VECTOR_ATTRS = {android.R.attr.drawable};
    public static final int[] ANIMATED_VECTOR_TARGET_ATTRS = {android.R.attr.name, android.R.attr.animation};
    /**
     * createSpec passes this same instance as the third argument of every CompositeSpec it builds,
     * so all those specs share one ArrangementSpec object.
     */
    public static final ArrangementSpec SHARED_SPEC = new ArrangementSpec(20);
    /**
     * One shared marker instance, distinct from every other object, so holders can test for it
     * with == rather than equals.
     */
    public static final MarkerSymbol NO_VALUE = new MarkerSymbol("NO_VALUE", 2);

    /**
     * Reads FeatureFlags.ENABLED on each call, so the result follows whatever that field holds at
     * the moment of the call.
     */
    public static boolean isFeatureEnabled() {
        return FeatureFlags.ENABLED;
    }

    /**
     * Starts true and is cleared by loadDrawableCompat after the themed loader throws
     * NoClassDefFoundError. Nothing here sets it back to true, and volatile makes the change
     * visible to other threads.
     */
    public static volatile boolean vectorCompatEnabled = true;

    /**
     * Reads bounds as left, top, right, bottom and returns the shorter side: {10, 20, 110, 70} gives
     * min(100, 50) = 50. bounds needs at least four elements, and a reversed edge gives a negative
     * result.
     */
    public static final int minDimension(int[] bounds) {
        int width = bounds[2] - bounds[0];
        int height = bounds[3] - bounds[1];
        return Math.min(width, height);
    }

    /**
     * Maps a long index onto the array with a bit mask. Subtraction binds tighter than &, so the
     * mask is length - 1, and buffer.length must be a power of two: with length 8, index 13 lands
     * at 13 & 7 = 5. The cast to int happens before masking, so only the low 32 bits of index take
     * part.
     */
    public static final void setBufferAt(Object[] buffer, long index, Object value) {
        buffer[(int) index & buffer.length - 1] = value;
    }

    /**
     * Checks the buffer sizes and folds them into one capacity, so replay 2 with
     * extraBufferCapacity 3 gives capacity 5. A negative size throws IllegalArgumentException, as
     * does a zero total buffer combined with any overflow value other than 1. In that last case
     * the message names the overflow value through BufferOverflowNames.
     */
    public static final SharedFlowState sharedFlow(int replay, int extraBufferCapacity, int overflow) {
        if (replay < 0) {
            String message = "replay cannot be negative, but was " + replay;
            throw new IllegalArgumentException(message.toString());
        }
        if (extraBufferCapacity < 0) {
            String message = "extraBufferCapacity cannot be negative, but was " + extraBufferCapacity;
            throw new IllegalArgumentException(message.toString());
        }
        // When both sizes are zero, only overflow 1 is accepted: replay 0, extra 0 and overflow 2
        // throw, while replay 1, extra 0 and overflow 2 pass.
        if (replay <= 0 && extraBufferCapacity <= 0 && overflow != 1) {
            String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy "
                    .concat(BufferOverflowNames.nameOf(overflow));
            throw new IllegalArgumentException(message.toString());
        }
        // Two large positive sizes can wrap past Integer.MAX_VALUE to a negative sum, which is why
        // the sign is checked on the next line.
        int total = extraBufferCapacity + replay;
        // An overflowing sum means an unbounded buffer
        int capacity = total < 0 ? Integer.MAX_VALUE : total;
        return new SharedFlowState(replay, capacity, overflow);
    }

    /**
     * Returns flow itself, unwrapped, only when capacity is 0 or -3 and overflow is 1; every other
     * combination wraps it in a BufferedFlow that carries context, capacity and overflow. Because
     * || binds looser than &&, any overflow other than 1 always wraps whatever the capacity, so
     * capacity 0 with overflow 2 gives a BufferedFlow.
     */
    public static final FlowSource fuseFlow(StateFlowSource flow, CoroutineContext context, int capacity, int overflow) {
        if (capacity != 0 && capacity != -3 || overflow != 1) {
            return new BufferedFlow(flow, context, capacity, overflow);
        }
        return flow;
    }

    /**
     * Bit 1 of flags swaps context for EmptyCoroutineContext and bit 2 forces start to 1. Start 2 builds a
     * LazyCoroutine that holds block; any other start value uses LaunchedCoroutine.
     */
    public static LaunchedCoroutine launchInScope(CoroutineScope scope, CoroutineDispatcher context, int start, Function2<Object, Object, Object> block, int flags) {
        CoroutineContext newContext = (flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        int newStart = (flags & 2) != 0 ? 1 : start;
        // The scope's context is merged with the chosen context before the coroutine is built. The
        // coroutine then runs with the combined elements and is passed to start as its own
        // receiver.
        CoroutineContext mergedContext = CoroutineContextKt.newCoroutineContext(scope, newContext);
        LaunchedCoroutine coroutine = (newStart == 2) ? new LazyCoroutine(mergedContext, block) : new LaunchedCoroutine(mergedContext, true, 1);
        coroutine.start(newStart, coroutine, block);
        return coroutine;
    }

    /**
     * Always starts with 1. Bit 1 of flags swaps dispatcher for EmptyCoroutineContext.
     */
    public static LaunchedCoroutine launchWithDispatcher(CoroutineScope scope, ScopeDispatcher dispatcher, Function2<Object, Object, Object> block, int flags) {
        CoroutineContext context = CoroutineContextKt.newCoroutineContext(scope, (flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : dispatcher);
        // Unlike launchInScope, the third constructor argument here is 0, and start is always
        // called with 1 regardless of any other input.
        LaunchedCoroutine coroutine = new LaunchedCoroutine(context, true, 0);
        coroutine.start(1, coroutine, block);
        return coroutine;
    }

    /**
     * The cast to the type parameter is erased at runtime, so any Throwable, checked or not, is
     * thrown unchanged from methods that declare no checked exceptions. The RuntimeException
     * return type only lets callers write throw rethrowUnchecked(...), because the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs callable directly when the database is open and already in a transaction. Otherwise it
     * runs callable through withTransactionContext on a dispatcher built from the database's
     * transaction executor. That dispatcher is created on first use and cached in the backing
     * field map under "TransactionDispatcher", so later calls reuse the same one. Any throwable
     * leaves through rethrowUnchecked.
     */
    public static final Object executeInTransaction(Database database, Callable callable, Continuation continuation) {
        try {
            Object result;
            // isOpenInternal is tested first, so a closed database always takes the dispatcher
            // path even if inTransaction would report true.
            if (database.isOpenInternal() && database.inTransaction()) {
                result = callable.call();
            } else {
                // Reaching the dispatcher path while the caller's context already holds a
                // TransactionElement ends in ClassCastException rather than a nested dispatch.
                if (continuation.getContext().get(TransactionElement.KEY) != null) {
                    throw new ClassCastException();
                }
                Map<String, Object> backingFieldMap = database.getBackingFieldMap();
                Object transactionDispatcher = backingFieldMap.get("TransactionDispatcher");
                if (transactionDispatcher == null) {
                    Executor transactionExecutor = database.getTransactionExecutor();
                    transactionDispatcher = kotlinx.coroutines.ExecutorsKt.from(transactionExecutor);
                    backingFieldMap.put("TransactionDispatcher", transactionDispatcher);
                }
                // The cached dispatcher becomes the context argument, which withTransactionContext
                // merges into the caller's context before starting TransactionLambda.
                result = withTransactionContext((CoroutineDispatcher) transactionDispatcher, new TransactionLambda(callable, null), continuation);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Shares the direct path with executeInTransaction when the database is open and in a
     * transaction. Otherwise it wraps the caller's continuation in a CancellableCall and launches
     * QueryLambda in GlobalScope on a query dispatcher, cached under "QueryDispatcher" the same
     * way. It then registers a handler tying cancellationSignal to that job and returns the call's
     * result.
     */
    public static final Object readWithCancellation(Database database, CancellationSignal cancellationSignal, Callable callable, Continuation continuation) {
        try {
            Object result;
            if (database.isOpenInternal() && database.inTransaction()) {
                result = callable.call();
            } else {
                if (continuation.getContext().get(TransactionElement.KEY) != null) {
                    throw new ClassCastException();
                }
                Map<String, Object> backingFieldMap = database.getBackingFieldMap();
                String key = "QueryDispatcher";
                Object queryDispatcher = backingFieldMap.get(key);
                if (queryDispatcher == null) {
                    Executor queryExecutor = database.getQueryExecutor();
                    queryDispatcher = kotlinx.coroutines.ExecutorsKt.from(queryExecutor);
                    backingFieldMap.put(key, queryDispatcher);
                }
                CoroutineDispatcher dispatcher = (CoroutineDispatcher) queryDispatcher;
                CancellableCall call = new CancellableCall(1, IntrinsicsKt.intercepted(continuation));
                call.initCancellability();
                // flags 2 forces start to 1 inside launchInScope, so the 0 passed here never
                // reaches start, and a LaunchedCoroutine rather than a LazyCoroutine runs
                // QueryLambda. QueryLambda receives both callable and call.
                LaunchedCoroutine job = launchInScope(kotlinx.coroutines.GlobalScope.INSTANCE, dispatcher, 0, new QueryLambda(callable, call, null), 2);
                // The cancellation handler is given both cancellationSignal and the launched job,
                // so cancelling the call can act on the query as well.
                call.invokeOnCancellation(new com.facebook.login.CallbackLambda(11, cancellationSignal, job));
                result = call.getResult();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Runs block in the caller's context combined with context, using one of three start paths.
     * When the combined context is the caller's own object, block runs undispatched on a
     * ScopedCoroutine. When the interceptor differs, block starts on a ResumableCoroutine through
     * a cancellable dispatch. When the interceptor is the same but other elements differ, block
     * runs undispatched on an InlineCoroutine with its thread context installed. Before any of
     * these, ensureActive throws if the combined context's job is no longer active.
     */
    public static final Object withTransactionContext(CoroutineContext context, Function2<Object, Object, Object> block, Continuation continuation) {
        try {
            CoroutineContext callerContext = continuation.getContext();
            CoroutineContext newContext;
            // The fold over context with COPYABLE_ELEMENT_CHECK yields a Boolean. false means a
            // plain plus is enough; true hands both contexts to ContextUtils.foldCopies, with
            // false as its third argument.
            if (!(Boolean) context.fold(Boolean.FALSE, SharedLambda.COPYABLE_ELEMENT_CHECK)) {
                newContext = callerContext.plus(context);
            } else {
                newContext = ContextUtils.foldCopies(callerContext, context, false);
            }
            JobKt.ensureActive(newContext);
            Object result;
            // This is an identity test. For example, when context is EmptyCoroutineContext, plus
            // returns the caller's context object itself, and the ScopedCoroutine path is taken.
            if (newContext == callerContext) {
                ScopedCoroutine coroutineImpl = new ScopedCoroutine(continuation, newContext);
                result = DispatchUtils.startUndispatched(coroutineImpl, coroutineImpl, block);
            } else {
                ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                if (!Intrinsics.areEqual(newContext.get(key), callerContext.get(key))) {
                    ResumableCoroutine resumable = new ResumableCoroutine(continuation, newContext);
                    ContinuationUtils.startCancellable(block, resumable, resumable);
                    AtomicIntegerFieldUpdater updater;
                    // 0 = undecided, 1 = suspended, 2 = resumed
                    do {
                        updater = ResumableCoroutine.DECISION;
                        // If block already finished during startCancellable, the decision is 2,
                        // and the unboxed state is returned at once, with a FailedResult thrown as
                        // its cause. Otherwise the compare-and-set from 0 to 1 records the
                        // suspension. A failed compare-and-set means another thread changed the
                        // decision first, so the loop reads it again.
                        int decision = updater.get(resumable);
                        if (decision != 0) {
                            if (decision != 2) {
                                // Finding decision 1 here means this coroutine was already marked
                                // suspended, which this single-use path does not allow.
                                throw new IllegalStateException("Already suspended");
                            }
                            result = ContinuationUtils.unboxState(resumable.getState());
                            if (result instanceof FailedResult) {
                                throw ((FailedResult) result).cause;
                            }
                            return result;
                        }
                    } while (!updater.compareAndSet(resumable, 0, 1));
                    // Returning the suspension marker tells the caller that the value will arrive
                    // later through continuation rather than as this return value.
                    result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                } else {
                    InlineCoroutine coroutine = new InlineCoroutine(continuation, newContext);
                    CoroutineContext lambdaContext = coroutine.context;
                    // updateThreadContext installs the coroutine's thread context elements and
                    // returns what they replaced. The finally block restores that state even if
                    // block throws.
                    Object previousState = RuntimeUtils.updateThreadContext(lambdaContext, null);
                    try {
                        result = DispatchUtils.startUndispatched(coroutine, coroutine, block);
                    } finally {
                        RuntimeUtils.restoreThreadContext(lambdaContext, previousState);
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Blocks the calling thread until block finishes, driving a ThreadBlockingCoroutine and
     * processing its event loop between parks. Without an interceptor in context, the thread's
     * current loop is added to the context. With one, the loop comes from ThreadLoops.LOCAL_LOOP.
     * In both branches, Dispatchers.Default is added when the folded context still holds no
     * interceptor.
     */
    public static final Object runBlockingWithContext(CoroutineContext context, Function2<Object, Object, Object> block) {
        try {
            Thread currentThread = Thread.currentThread();
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            ContinuationInterceptor interceptor = (ContinuationInterceptor) context.get(key);
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            LoopDispatcher loop;
            CoroutineContext coroutineContext;
            if (interceptor == null) {
                loop = ThreadLoops.currentLoop();
                coroutineContext = ContextUtils.foldCopies(emptyContext, context.plus(loop), true);
                CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                if (coroutineContext != defaultDispatcher && coroutineContext.get(key) == null) {
                    coroutineContext = coroutineContext.plus(defaultDispatcher);
                }
            } else {
                loop = (LoopDispatcher) ThreadLoops.LOCAL_LOOP.get();
                coroutineContext = ContextUtils.foldCopies(emptyContext, context, true);
                CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                if (coroutineContext != defaultDispatcher && coroutineContext.get(key) == null) {
                    coroutineContext = coroutineContext.plus(defaultDispatcher);
                }
            }
            ThreadBlockingCoroutine coroutine = new ThreadBlockingCoroutine(coroutineContext, currentThread, loop);
            coroutine.start(1, coroutine, block);
            LoopDispatcher eventLoop = coroutine.eventLoop;
            if (eventLoop != null) {
                // The use count is raised before waiting and lowered in the finally block. The
                // loop therefore counts as in use for exactly the blocking period, including when
                // interruption throws.
                eventLoop.incrementUseCount(false);
            }
            waiting: {
                try {
                    // Each pass processes one event and gets back how long to park. Without a loop
                    // the thread parks with Long.MAX_VALUE until it is unparked. The wait ends as
                    // soon as the state is no longer a PendingState. Thread.interrupted clears the
                    // interrupt flag, then the coroutine is cancelled with a new
                    // InterruptedException, which is also thrown.
                    while (!Thread.interrupted()) {
                        long parkNanos = eventLoop != null ? eventLoop.processNextEvent() : Long.MAX_VALUE;
                        if (!(coroutine.getState() instanceof PendingState)) {
                            break waiting;
                        }
                        LockSupport.parkNanos(coroutine, parkNanos);
                    }
                    InterruptedException interruptedException = new InterruptedException();
                    coroutine.cancelWith(interruptedException);
                    throw interruptedException;
                } finally {
                    if (eventLoop != null) {
                        eventLoop.decrementUseCount(false);
                    }
                }
            }
            // The final state is unboxed. A FailedResult is rethrown as its cause, and any other
            // value is returned as the result of block.
            Object result = ContinuationUtils.unboxState(coroutine.getState());
            FailedResult failure;
            if (result instanceof FailedResult) {
                failure = (FailedResult) result;
            } else {
                failure = null;
            }
            if (failure != null) {
                throw failure.cause;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Passes no key and no factory inside one replaceable group, so createViewModel uses the
     * owner's default factory when it has one and otherwise NewInstanceFactory. extras reach the
     * provider only in the default-factory case.
     */
    public static final ViewModel viewModelFromOwner(
            final Class modelClass,
            final ViewModelStoreOwner owner,
            final CreationExtras extras,
            final Composer composer) {

        composer.startReplaceableGroup(-1439476281);
        ViewModel model = createViewModel(owner, modelClass, null, null, extras);

        composer.endGroup(false);
        return model;
    }

    /**
     * No key is passed, so the lookup is by class alone and repeated calls with the same owner and
     * class return the same stored instance. A null factory falls through to createViewModel's
     * fallbacks.
     */
    public static final ViewModel composeViewModel(
            final Class modelClass,
            final ViewModelStoreOwner owner,
            final ViewModelProvider.Factory factory,
            final Composer composer) {
        composer.startReplaceableGroup(1324836815);

        // Owners that are HasDefaultViewModelProviderFactory supply their default creation extras; all others get
        // EmptyExtras.
        final ViewModel model = createViewModel(owner, modelClass, null, factory, owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE);

        composer.endGroup(false);
        return model;
    }


    /**
     * Factory precedence: the given factory, then the owner's default factory when the owner is a
     * HasDefaultViewModelProviderFactory, then ViewModelProvider(owner). extras reach the provider only in the first two
     * cases. A non-null key goes to getKeyed; otherwise the lookup is by class alone.
     */
    public static final ViewModel createViewModel(
            final ViewModelStoreOwner owner,
            final Class modelClass,
            final String key,
            final ViewModelProvider.Factory factory,
            final CreationExtras extras) {

        ViewModelProvider provider;
        if (factory != null) {
            provider = ViewModelProvider.create(owner.getViewModelStore(), factory, extras);
        } else {
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                ViewModelProvider.Factory defaultFactory = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory();
                provider = ViewModelProvider.create(owner.getViewModelStore(), defaultFactory, extras);
            } else {
                provider = ViewModelProvider.create(owner, new ViewModelProvider.NewInstanceFactory(), CreationExtras.Empty.INSTANCE);
            }
        }

        // modelClass is converted to its Kotlin class for provider.get. A keyed lookup and an
        // unkeyed lookup for the same class are stored under different keys, so they yield
        // separate instances.
        return key != null ? provider.get(key, kotlin.jvm.JvmClassMappingKt.getKotlinClass(modelClass)) : provider.get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(modelClass));
    }

    /**
     * A null initializer fails the Kotlin null check with an exception before any LockedLazy is
     * built.
     */
    public static LockedLazy lazy(Function0<Object> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new LockedLazy(initializer);
    }

    /**
     * value starts as the UNINITIALIZED marker and no lock is taken here. initializer must be a
     * Lambda; anything else fails the cast with ClassCastException.
     */
    public static kotlin.Lazy unsafeLazy(Function0<Object> initializer) {
        SharedConfig uninitialized = SharedConfig.UNINITIALIZED;
        UnsafeLazy lazyValue = new UnsafeLazy();
        lazyValue.initializer = (kotlin.jvm.internal.Lambda) initializer;
        lazyValue.value = uninitialized;
        return lazyValue;
    }

    /**
     * With a theme, the drawable is loaded through a ContextThemeWrapper that carries that theme
     * and its resources' configuration, so themed attributes resolve against it. With a null
     * theme, context loads the drawable as it is.
     */
    public static Drawable getThemedDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context);
            themedContext.theme = theme;
            themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = themedContext;
        }
        return context.getDrawable(resId);

    }

    /**
     * Tries the themed loader first, then falls back to Resources.getDrawable. NoClassDefFoundError
     * turns the themed path off for the whole process. NotFoundException only sends this one call
     * to the fallback.
     */
    public static Drawable loadDrawableCompat(Context context, Context applicationContext, int resId, Resources.Theme theme) {
        // context is used only for its package name in the IllegalStateException branch; every
        // load goes through applicationContext.
        try {
            // Once the flag is false, the try block does nothing and control drops straight to the
            // resource fallback below.
            if (vectorCompatEnabled) {
                return getThemedDrawable(applicationContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            vectorCompatEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is handled by Context.getDrawable only when the two contexts
            // have different package names; for the same package it is rethrown.
            if (!context.getPackageName().equals(applicationContext.getPackageName())) {
                return applicationContext.getDrawable(resId);
            }
            throw e;
        } catch (Resources.NotFoundException unused) {
        }
        // A null theme is replaced by the application context's theme before the fallback load, so
        // theme attributes in the drawable have a theme to resolve against.
        if (theme == null) {
            theme = applicationContext.getTheme();
        }
        Resources resources = applicationContext.getResources();
        return resources.getDrawable(resId, theme);
    }

    /**
     * Older platforms reject isLoggable tags over 23 characters; "InstallReferrerClient" has 21.
     */
    public static void logVerbose(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    /**
     * Uses the same tag check as logVerbose at warning level, so nothing is written when that
     * tag's loggable level is above WARN.
     */
    public static void logWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    /**
     * The state comes from rememberSaveable with no input keys, so it lasts across recompositions
     * and is saved and restored through ComposeNodeState.SAVER. Its scope field is reassigned from
     * LOCAL_SCOPE on every composition, so it tracks the current registry.
     */
    public static final ComposeNodeState rememberPlaceholderState(Composer composer) {
        composer.startReplaceableGroup(15454635);

        final ComposeNodeState state = (ComposeNodeState) androidx.compose.runtime.saveable.RememberSaveableKt.rememberSaveable(new Object[0], ComposeNodeState.SAVER, StateFactories.CREATE, composer, 4);
        state.scope = (SaveableStateRegistry) composer.consume(ScopeLocals.LOCAL_SCOPE);

        composer.endGroup(false);
        return state;
    }

    /**
     * Collects, in child order, only the children whose visibility is exactly VISIBLE, leaving out
     * INVISIBLE and GONE ones. A group with no children returns an empty list.
     */
    public static ArrayList getVisibleChildren(ViewGroup viewGroup) {
        ArrayList visibleChildren = new ArrayList();
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            int i = 0;
            while (true) {
                int next = i + 1;

                View child = viewGroup.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    visibleChildren.add(child);
                }
                if (next >= childCount) {
                    break;
                }
                i = next;
            }
        }
        return visibleChildren;

    }

    /**
     * Matches view against path starting at path[index] and returns every MatchedView found. Each
     * match carries a key made by appending the child index to mapKey, so mapKey "0" with
     * childIndex 2 gives "0.2". A view that passes the component at index is searched further
     * through its visible children with index + 1. A null view yields an empty list.
     */
    public static ArrayList findViewsByPath(View view, List path, int index, int childIndex, String mapKey) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(mapKey, "mapKey");
        String currentKey = mapKey + "." + childIndex;
        ArrayList matches = new ArrayList();
        if (view == null) {
            return matches;
        }
        int size = path.size();
        int i = 0;
        if (index < size) {
            PathComponent component = (PathComponent) path.get(index);
            // For "..", the next component is tried on every visible child of the parent,
            // including this view. Each sibling gets its position in that visible list as
            // childIndex and currentKey as its key prefix. A parent that is not a ViewGroup yields
            // no matches.
            if (Intrinsics.areEqual(component.className, "..")) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ArrayList siblings = getVisibleChildren((ViewGroup) parent);
                    int siblingCount = siblings.size();
                    if (siblingCount > 0) {
                        while (true) {
                            int next = i + 1;
                            matches.addAll(findViewsByPath((View) siblings.get(i), path, index + 1, i, currentKey));
                            if (next >= siblingCount) {
                                return matches;
                            }
                            i = next;
                        }
                    }
                }
                return matches;
            }
            String className = component.className;
            // "." adds the current view and stops here, without checking the rest of the path or
            // descending into children.
            if (Intrinsics.areEqual(className, ".")) {
                matches.add(new MatchedView(view, currentKey));
                return matches;
            }
            int expectedIndex = component.index;
            // An index of -1 matches any position. Any other index must equal childIndex, which is
            // the view's position among its parent's visible children, not among all of them.
            if (expectedIndex != -1 && childIndex != expectedIndex) {
                return matches;
            }
            // When the canonical name differs, a className containing "android." can still match.
            // It is split on dots, and the view's simple name is compared with the element that
            // Strings.elementFromEnd(1, ...) picks. Names without "android." are rejected
            // outright.
            if (!Intrinsics.areEqual(view.getClass().getCanonicalName(), className)) {
                Pattern pattern = Pattern.compile(".*android\\..*");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                Intrinsics.checkNotNullParameter(className, "input");
                if (!pattern.matcher(className).matches()) {
                    return matches;
                }
                List nameParts = StringSplitter.split(className, new String[]{"."}, 0, 6);
                if (nameParts.isEmpty()) {
                    return matches;
                }
                String lastName = (String) Strings.elementFromEnd(1, nameParts);
                if (!view.getClass().getSimpleName().equals(lastName)) {
                    return matches;
                }
            }
            // matchBitmask selects extra checks: 1 is id, 2 is text, 8 is content description,
            // 0x10 is hint and 4 is tag. For example, bitmask 3 checks id and text only, and
            // bitmask 0 applies none of them.
            int matchBitmask = component.matchBitmask;
            if ((matchBitmask & 1) > 0) {
                int id = view.getId();
                if (component.id != id) {
                    return matches;
                }
            }
            if ((matchBitmask & 2) > 0) {
                String text = ViewText.textOf(view);
                String hashedText = com.facebook.internal.Utility.coerceValueIfNullOrEmpty(com.facebook.internal.Utility.sha256hash(text), "");
                String expectedText = component.text;
                // The expected value may equal either the raw text or the text passed through
                // Utility.sha256hash and then Utility.coerceValueIfNullOrEmpty. Any other value
                // rejects the view; the description, hint and tag checks below work the same way.
                if (!Intrinsics.areEqual(expectedText, text) && !Intrinsics.areEqual(expectedText, hashedText)) {
                    return matches;
                }
            }
            String tag = "";
            if ((matchBitmask & 8) > 0) {
                String description;
                // A null content description is compared as the empty string, both raw and after
                // hashing.
                if (view.getContentDescription() == null) {
                    description = "";
                } else {
                    description = view.getContentDescription().toString();
                }
                String hashedDescription = com.facebook.internal.Utility.coerceValueIfNullOrEmpty(com.facebook.internal.Utility.sha256hash(description), "");
                String expectedDescription = component.description;
                if (!Intrinsics.areEqual(expectedDescription, description) && !Intrinsics.areEqual(expectedDescription, hashedDescription)) {
                    return matches;
                }
            }
            if ((matchBitmask & 0x10) > 0) {
                String hint = ViewText.hintOf(view);
                String hashedHint = com.facebook.internal.Utility.coerceValueIfNullOrEmpty(com.facebook.internal.Utility.sha256hash(hint), "");
                String expectedHint = component.hint;
                if (!Intrinsics.areEqual(expectedHint, hint) && !Intrinsics.areEqual(expectedHint, hashedHint)) {
                    return matches;
                }
            }
            if ((matchBitmask & 4) > 0) {
                if (view.getTag() != null) {
                    tag = view.getTag().toString();
                }
                String hashedTag = com.facebook.internal.Utility.coerceValueIfNullOrEmpty(com.facebook.internal.Utility.sha256hash(tag), "");
                String expectedTag = component.tag;
                if (!Intrinsics.areEqual(expectedTag, tag) && !Intrinsics.areEqual(expectedTag, hashedTag)) {
                    return matches;
                }
            }
            // When the last component matches, this view is added. The child search below then
            // runs with index past the end, so every visible descendant is added as well.
            if (index == path.size() - 1) {
                matches.add(new MatchedView(view, currentKey));
            }
        } else {
            // Past the end of the path, the view matches unconditionally, and the recursion below
            // adds every visible descendant, because index + 1 stays past the end too.
            matches.add(new MatchedView(view, currentKey));
        }
        if (view instanceof ViewGroup) {
            ArrayList children = getVisibleChildren((ViewGroup) view);
            int childCount = children.size();
            if (childCount > 0) {
                while (true) {
                    int next = i + 1;
                    matches.addAll(findViewsByPath((View) children.get(i), path, index + 1, i, currentKey));
                    if (next >= childCount) {
                        return matches;
                    }
                    i = next;
                }
            }
        }
        return matches;
    }

    /**
     * Draws a full-width surface in the palette's tonal color at elevation 5. The shape is
     * ShapeSet.cornerShape with two corner arguments set to 0 dp, and content is placed inside
     * through CardContent. The restart block receives resultModifier, which is the original
     * modifier when skipping and Modifier.Companion after a full composition.
     */
    public static final void SectionHeader(
            final Modifier modifier,
            final ContentLambda content,
            final Composer composer,
            final int changed) {
        composer.startRestartGroup(-162114846);
        // Forcing 6 into dirty means modifier is never compared; only content is checked, with
        // changedInstance giving 32 when changed and 16 when not, and only if the caller left 0x70
        // clear. The masked value is 2 from the forced bits plus 16 for unchanged content, giving
        // 18, when changed has none of bits 1, 8 or 64. Composition is skipped only then and when
        // getSkipping is true.
        int dirty = changed | 6;
        Modifier resultModifier;
        if ((((changed & 0x70) == 0 ? dirty | (composer.changedInstance(content) ? 32 : 16) : dirty) & 0x5b) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            resultModifier = modifier;
        } else {
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier fillMaxWidth = SizeKt.FillWholeMaxWidth;
            Object baseShape = ShapeSet.cornerShape;
            float zero = 0;
            CornerShape shape = CornerShape.copyCorners(baseShape, null, new DpCorner(zero), new DpCorner(zero), 3);
            Palette palette = (Palette) composer.consume(ColorSchemeLocal.current);
            float elevation = 5;
            Surfaces.surface(fillMaxWidth, shape, PaletteLocals.tonalColor(palette, elevation), 0L, 0.0F, elevation, null,
                    ComposableLambdas.composableLambda(composer, -1653253849, new CardContent(content, 0)), composer, 12779520, 88);
            resultModifier = emptyModifier;
        }
        final RestartScope scope = (RestartScope) composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(resultModifier, content, changed, 1);
        }

    }

    /**
     * Shows an ExoPlayer for url inside a surface with aspect ratio 1.7777778, which is 16 / 9.
     * The mute flag is remembered once as mutable state starting at true. The player is rebuilt
     * only on first composition or when context changes, and PlayerContent receives autoplay,
     * context, the player and the mute state.
     */
    public static final void VideoPlayer(final String url,
                                         final boolean autoplay,
                                         final Composer composer,
                                         final int changed) {
        composer.startRestartGroup(-1487919419);
        int dirty;
        // The aspect-ratio constant takes the first change slot and is compared through
        // composer.changed, even though its value is always the same. Skipping requires dirty &
        // 0x2db to equal 146, which is 2 + 16 + 128: all three slots report unchanged, with no
        // other masked bits set.
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(1.7777778F) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(url) ? 32 : 16;
        }
        if ((((changed & 0x380) == 0 ? dirty | (composer.changed(autoplay) ? 256 : 128) : dirty) & 0x2db) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final Context context = ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
            composer.startReplaceableGroup(-492369756);

            Object mutedValue = composer.rememberedValue();
            Object empty = Composer.Empty;

            if (mutedValue == empty) {
                mutedValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(mutedValue);
            }
            composer.endGroup(false);
            MutableState muted = (MutableState) mutedValue;

            composer.startReplaceableGroup(1157296644);
            final boolean contextChanged = composer.changed(context);
            Object playerValue = composer.rememberedValue();

            // Either condition rebuilds the player. Its media item, progressive source and
            // playback settings are applied only here, so they change only when the player itself
            // is replaced.
            if (contextChanged || playerValue == empty) {

                PlayerImpl newPlayer = new PlayerBuilder(context).build();
                playerValue = newPlayer;
                new ConfigValue(24);
                context.getApplicationContext();
                context.getApplicationContext();
                final SourceFactory sourceFactory = SourceFactories.defaultFactory().create();
                Extractors extractors = new Extractors();
                final ExtractorSupplier extractorSupplier = new ExtractorSupplier(9, extractors);
                final SharedConfig loadPolicy = new SharedConfig(18);
                final androidx.media3.common.MediaItem mediaItem = androidx.media3.common.MediaItem.Companion.fromPath(url);
                // These getClass calls only dereference localConfig, throwing NullPointerException
                // if the media item has none.
                mediaItem.localConfig.getClass();
                mediaItem.localConfig.getClass();
                mediaItem.localConfig.getClass();
                final DrmProvider drmProvider = DrmProviders.NONE;
                newPlayer.setMediaSource(new ProgressiveSource(mediaItem, sourceFactory, extractorSupplier, drmProvider, loadPolicy, 1048576, null));

                newPlayer.prepare();
                newPlayer.setPlayWhenReady(true);
                newPlayer.applyState();
                newPlayer.repeatMode = 2;

                newPlayer.sendRepeatMode(2, 4, 2);
                newPlayer.setScalingMode(1);

                // Muted means zero volume
                newPlayer.setVolume(((Boolean) muted.getValue()).booleanValue() ? 0.0F : 1.0F);

                composer.updateRememberedValue(playerValue);
            }

            composer.endGroup(false);
            // Throws if the remembered value is null, before the cast to ExoPlayer.
            Intrinsics.checkNotNullExpressionValue(playerValue, "remember(...)");

            final ExoPlayer exo = (ExoPlayer) playerValue;

            Surfaces.surface(AspectRatioKt.aspectRatio(Modifier.Companion, 1.7777778F), null, 0L, 0L, 0.0F,
                    0.0F, null, ComposableLambdas.composableLambda(composer, 1122003387, new PlayerContent(autoplay, context, exo, muted)), composer, 12582912, 126);
            // The Unit key never changes, so the effect is set up once when this call enters the
            // composition and disposed only when it leaves.
            EffectsKt.DisposableEffect(kotlin.Unit.INSTANCE, new PlayerRelease(exo, 0), composer);
        }
        final RestartScope scope = (RestartScope) composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new VideoRestart(changed, url, autoplay);
        }
    }

    /**
     * Builds a column holding a video box and, below it, a bordered card with a crown-and-title
     * row, a description with two accent-colored spans and a button. Every layout node follows the
     * same sequence: open a replaceable group, create or reuse the node, set its measure policy
     * and locals, update its key hash when needed, then materialize its modifier. The groups and
     * nodes close in reverse order at the end, so a new child must be inserted between its
     * parent's start and its matching close.
     */
    public static final void PremiumBanner(final Navigator navigator,
                                           final String videoUrl,
                                           final Composer composer,
                                           final int changed) {
        composer.startRestartGroup(484731686);
        int dirty;
        if ((changed & 0x70) == 0) {
            dirty = (composer.changed(videoUrl) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }

        // 0x51 is 64 + 16 + 1, so this equals 16 only when videoUrl is unchanged and neither bit 1
        // nor bit 64 is set. Composition is then skipped if getSkipping is true.
        if ((dirty & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ContextLocal contextLocal = AndroidLocals.LocalContext;
            final Context context = ProfileNamesKt.consume(composer, contextLocal);
            composer.startReplaceableGroup(-483455358);
            final Modifier.Companion emptyModifier = Modifier.Companion;
            final Object top = Arrangements.top;
            final MeasureRule columnPolicy = ColumnLayout.columnPolicy(top, AlignmentValues.topStart, composer);
            composer.startReplaceableGroup(-1323940314);
            int columnHash = composer.compoundKeyHash;
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            UiNodeCompanion.companion.getClass();
            final NodeConstructor constructor = UiNodeSetters.constructor;
            final ComposableLambdaImpl columnContent = LayoutMaterializer.modifierMaterializerOf(emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            final KeyHashSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            Updater.set(composer, setMeasurePolicy, columnPolicy);
            final KeyHashSetter setLocals = UiNodeSetters.setLocals;
            Updater.set(composer, setLocals, columnLocals);
            final KeyHashSetter setHash = UiNodeSetters.setKeyHash;
            // The key hash is written when a node is inserted or when the remembered hash differs
            // from the current compoundKeyHash, so a reused node whose position is unchanged keeps
            // its hash untouched.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                ComposeHelpers.updateKeyHash(columnHash, composer, columnHash, setHash);
            }
            ComposeHelpers.startMaterialized(0, columnContent, new SkippableUpdater(composer), composer, 2058660585);

            Modifier videoModifier = BackgroundKt.background(AspectRatioKt.aspectRatio(emptyModifier,
                    1.7777778F), ColorValues.fillColor, ContextUtils.RECTANGLE_SHAPE);
            Modifier fillMaxWidth = SizeKt.FillWholeMaxWidth;
            Modifier videoBoxModifier = videoModifier.then(fillMaxWidth);
            composer.startReplaceableGroup(733328855);
            Object topStart = AlignmentValues.topStart;
            MeasureRule videoBoxPolicy = BoxPolicies.rememberBoxMeasurePolicy(topStart, false, composer);
            composer.startReplaceableGroup(-1323940314);
            int videoBoxHash = composer.compoundKeyHash;
            CompositionLocalMap videoBoxLocals = composer.getCurrentCompositionLocalMap();
            ComposableLambdaImpl videoBoxContent = LayoutMaterializer.modifierMaterializerOf(videoBoxModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, videoBoxPolicy);
            Updater.set(composer, setLocals, videoBoxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), videoBoxHash)) {
                ComposeHelpers.updateKeyHash(videoBoxHash, composer, videoBoxHash, setHash);
            }
            ComposeHelpers.startMaterialized(0, videoBoxContent, new SkippableUpdater(composer), composer, 2058660585);
            composer.startReplaceableGroup(1873624005);
            // The player is emitted only for a non-empty url. An empty string leaves the video box
            // showing just its background fill.
            if (videoUrl.length() > 0) {
                // dirty & 0x70 passes videoUrl's change bits into VideoPlayer's url slot, since
                // both use 0x70. 0x186 splits into 6 for the ratio slot 0xe and 0x180 for the
                // autoplay slot 0x380.
                VideoPlayer(videoUrl, true, composer, dirty & 0x70 | 0x186);
            }
            ComposeHelpers.endBox(composer, false, false, true, false);
            composer.endGroup(false);

            float padding = Dimens.PADDING.dp;
            Modifier overlayModifier = Insets.applyInsets(PaddingKt.padding(fillMaxWidth, padding));
            composer.startReplaceableGroup(733328855);
            MeasureRule overlayPolicy = BoxPolicies.rememberBoxMeasurePolicy(topStart, false, composer);
            composer.startReplaceableGroup(-1323940314);
            int overlayHash = composer.compoundKeyHash;
            CompositionLocalMap overlayLocals = composer.getCurrentCompositionLocalMap();
            ComposableLambdaImpl overlayContent = LayoutMaterializer.modifierMaterializerOf(overlayModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, overlayPolicy);
            Updater.set(composer, setLocals, overlayLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), overlayHash)) {
                ComposeHelpers.updateKeyHash(overlayHash, composer, overlayHash, setHash);
            }
            ComposeHelpers.startMaterialized(0, overlayContent, new SkippableUpdater(composer), composer, 2058660585);

            Context buttonContext = ProfileNamesKt.consume(composer, contextLocal);
            Object centerHorizontally = AlignmentValues.centerHorizontally;
            CompositionLocal paletteLocal = ColorSchemeLocal.current;
            // The card border is 0.7 wide in the palette's content color at alpha 0.3, using the
            // same corner shape as SectionHeader, and padding is then applied to the bordered
            // modifier.
            Modifier cardModifier = PaddingKt.padding(Borders.border(fillMaxWidth, (float) 0.7,
                    Color.withAlpha(((Palette) composer.consume(paletteLocal)).contentColor, 0.3F), ShapeSet.cornerShape), padding, 0.0F, 2);
            composer.startReplaceableGroup(-483455358);
            MeasureRule cardPolicy = ColumnLayout.columnPolicy(top, centerHorizontally, composer);
            composer.startReplaceableGroup(-1323940314);
            int cardHash = composer.compoundKeyHash;
            CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
            ComposableLambdaImpl cardContent = LayoutMaterializer.modifierMaterializerOf(cardModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, cardPolicy);
            Updater.set(composer, setLocals, cardLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), cardHash)) {
                ComposeHelpers.updateKeyHash(cardHash, composer, cardHash, setHash);
            }
            ComposeHelpers.startMaterialized(0, cardContent, new SkippableUpdater(composer), composer, 2058660585);
            ComposeSupport.Spacer(composer, SizeKt.height(emptyModifier, padding));

            Object centerVertically = AlignmentValues.centerVertically;
            composer.startReplaceableGroup(693286680);
            MeasureRule rowPolicy = RowLayout.rowPolicy(Arrangements.start, centerVertically, composer);
            composer.startReplaceableGroup(-1323940314);
            int rowHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            ComposableLambdaImpl rowContent = LayoutMaterializer.modifierMaterializerOf(emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, rowPolicy);
            Updater.set(composer, setLocals, rowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowHash)) {
                ComposeHelpers.updateKeyHash(rowHash, composer, rowHash, setHash);
            }
            ComposeHelpers.startMaterialized(0, rowContent, new SkippableUpdater(composer), composer, 2058660585);

            PainterRef crown = Painters.painterResource(R.drawable.crown, composer);
            Modifier crownModifier = SizeKt.size(emptyModifier, 20);
            long accent = ((Palette) composer.consume(paletteLocal)).accent;
            // Blend mode 5 (SrcIn) tint, via the platform filter on API 29+
            Images.image(crown, "Crown", crownModifier, null, null, 0.0F,
                    new TintFilter(accent, 5,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? TintFilters.INSTANCE.create(accent, 5)
                    : new PorterDuffColorFilter(ColorConversions.toArgb(accent), RuntimeUtils.toPorterDuffMode(5))), composer, 440, 56);
            ComposeSupport.Spacer(composer, SizeKt.width(emptyModifier, Dimens.ICON_GAP.dp));
            String title = StringResources.get(R.string.premium_template, composer);
            CompositionLocal typographyLocal = TypographyLocals.localTypography;
            TextSupport.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((AppTypography) composer.consume(typographyLocal)).title, composer, 0, 0, 65534);
            ComposeHelpers.endBox(composer, false, true, false, false);

            float spacing = Dimens.SPACING.dp;
            ComposeSupport.Spacer(composer, SizeKt.height(emptyModifier, spacing));
            Modifier descriptionModifier = PaddingKt.padding(emptyModifier, padding);
            Object bodyStyle = ((AppTypography) composer.consume(typographyLocal)).body;
            composer.startReplaceableGroup(-317609989);
            // The description joins four string resources, with the second and fourth in the
            // accent color. pushStyle returns an index that pop closes in a finally block, so a
            // failing append cannot leave a style span open into later text.
            AnnotatedBuilder builder = new AnnotatedBuilder();
            builder.append(StringResources.get(R.string.get_access_to_space, composer));
            composer.startReplaceableGroup(-317609865);
            int firstSpan = builder.pushStyle(new SpanStyle(((Palette) composer.consume(paletteLocal)).accent, 0L, null, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, 65534));
            try {
                builder.append(StringResources.get(R.string.thousand_plus_premium, composer));
            } finally {
                builder.pop(firstSpan);
            }
            composer.endGroup(false);
            builder.append(StringResources.get(R.string.space_template, composer));
            builder.append(StringResources.get(R.string.space_and_space, composer));
            int secondSpan = builder.pushStyle(new SpanStyle(((Palette) composer.consume(paletteLocal)).accent, 0L, null, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, 65534));
            try {
                builder.append(StringResources.get(R.string.two_thousand_plus_music_and_fonts, composer));
            } finally {
                builder.pop(secondSpan);
            }
            AnnotatedText description = builder.build();
            composer.endGroup(false);
            TextSupport.annotatedText(description, descriptionModifier, 0L, 0L, null, null, null, 0L, null, new TextAlignValue(3), 0L, 0, false, 0, 0, null, null, bodyStyle,
                    composer, 0, 0, 130556);
            ComposeSupport.Spacer(composer, SizeKt.height(emptyModifier, spacing));
            ContextAction onClick = new ContextAction(buttonContext, 2);
            ButtonSupport.button(onClick, null, false, null, ButtonStyle.colors(((Palette) composer.consume(paletteLocal)).accent, 0L, composer, 14), null, null, null, null,
                    PremiumButtonContent.INSTANCE, composer, 805306368, 494);
            ComposeSupport.Spacer(composer, SizeKt.height(emptyModifier, padding));
            // Closes, in reverse order, the groups and nodes opened above for the card column, the
            // overlay box and the outer column. The endGroup and endBox calls must stay paired
            // with their opens, or the composer's group structure no longer matches.
            composer.endGroup(false);
            composer.endGroup(true);
            ComposeHelpers.endBox(composer, false, false, false, true);
            ComposeHelpers.endBox(composer, false, false, false, true);
            composer.endGroup(false);
            composer.endGroup(false);
        }

        RestartScope scope = (RestartScope) composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps navigator and videoUrl, so a recomposition repeats this call
            // with the same arguments.
            scope.updateBlock = new BannerRestart(changed, 18, navigator, videoUrl);
        }

    }


    /**
     * Shows title in a top app bar using the palette's container and content colors, with the
     * title composed through TextLambda. When slot 0xe is clear, composer.changed contributes 2
     * for an unchanged title, and masking with 0xb yields 2 only if bits 1 and 8 are also clear.
     * That, together with getSkipping, is the only case that skips.
     */
    public static final void TitleText(
            final String title,
            final Composer composer,
            final int changed) {
        composer.startRestartGroup(1831078131);
        if ((((changed & 0xe) == 0 ? (composer.changed(title) ? 4 : 2) | changed : changed) & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            final CompositionLocal paletteLocal = ColorSchemeLocal.current;
            AppBars.topBar(null, null, null, null, null, 0, ((Palette) composer.consume(paletteLocal)).containerColor,
                    ((Palette) composer.consume(paletteLocal)).contentColor, null,
                    ComposableLambdas.composableLambda(composer, -1266493182, new TextLambda(9, title)), composer, 805306368, 319);
        }
        final RestartScope scope = (RestartScope) composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TitleRestart(title, changed, 1);
        }
    }

    /**
     * Only size and option vary between calls; every spec shares SHARED_SPEC and gets 4 and false
     * as fixed trailing arguments.
     */
    public static CompositeSpec createSpec(int size, SpecOption option) {
        return new CompositeSpec(new IntSpec(size), option, SHARED_SPEC, 4, false);
    }

    public static final boolean equalsValue(int first, int second) {
        return first == second;
    }

    /**
     * Formats nanoseconds as a rounded number of seconds, milliseconds or microseconds,
     * right-aligned by %6s. Each threshold sits half a unit below the boundary, so 999,500 ns
     * becomes "1 ms" rather than "1000 µs". For example, 1,234,567 ns gives (1,234,567 + 500,000)
     * / 1,000,000 = 1, printed as "  1 ms". Negative values subtract the half unit instead,
     * because integer division truncates toward zero.
     */
    public static final String formatDuration(final long nanos) {
        final String text;
        if (nanos <= -999500000L) {
            text = new StringBuilder().append((nanos - 500000000) / 1000000000).append(" s ").toString();
        } else if (nanos <= -999500L) {
            text = new StringBuilder().append((nanos - 500000) / 1000000).append(" ms").toString();
        } else if (nanos <= 0L) {
            text = new StringBuilder().append((nanos - 500) / 1000).append(" \u00b5s").toString();
        } else if (nanos < 999500L) {
            text = new StringBuilder().append((nanos + 500) / 1000).append(" \u00b5s").toString();
        } else if (nanos < 999500000L) {
            text = new StringBuilder().append((nanos + 500000) / 1000000).append(" ms").toString();
        } else {
            // The seconds text ends with a space after "s", so "1 s " is four characters and is
            // padded to six like the other units.
            text = new StringBuilder().append((nanos + 500000000) / 1000000000).append(" s ").toString();
        }
        return String.format("%6s", Arrays.copyOf(new Object[] { text }, 1));
    }

    /**
     * Writes one FINE-level line: the queue name, the message left-aligned in a 22-character
     * column, a colon, then the task status. %-22s pads shorter messages and keeps longer ones
     * whole, so the colons line up only for messages of 22 characters or fewer.
     */
    public static final void logQueueEvent(final TaskState taskState, final TaskQueue taskQueue, final String message) {
        final Logger logger = TaskQueueFactory.logger;
        final StringBuilder sb = new StringBuilder();
        sb.append(taskQueue.name);
        sb.append(" ");

        sb.append(String.format("%-22s", Arrays.copyOf(new Object[] { message }, 1)));
        sb.append(": ");
        sb.append(taskState.status);
        logger.fine(sb.toString());

    }

    /**
     * Merges the styles found in map for ids. With no style, a single id returns the object stored
     * in map itself, which may be null. Several ids are chained into a new TextStyleSpec, and null
     * or empty ids return null. With a style, each looked-up entry is chained into that same
     * object, which is returned modified; null ids return it untouched.
     */
    public static TextStyleSpec resolveTargets(TextStyleSpec style, final String[] ids, final Map map) {
        int i = 0;
        if (style == null) {
            if (ids == null) {
                return null;
            }
            if (ids.length == 1) {
                return (TextStyleSpec) map.get(ids[0]);
            }
            if (ids.length > 1) {
                TextStyleSpec combined = new TextStyleSpec();
                int length = ids.length;
                for (; i < length; i++) {
                    combined.chain((TextStyleSpec) map.get(ids[i]));
                }
                return combined;
            }
        } else {
            if (ids != null && ids.length == 1) {
                style.chain((TextStyleSpec) map.get(ids[0]));
                return style;
            }
            if (ids != null && ids.length > 1) {
                int length = ids.length;
                for (; i < length; i++) {
                    style.chain((TextStyleSpec) map.get(ids[i]));
                }
            }
        }
        return style;
    }

    public static final void LottieAnimation(final AnimationComposition composition, final Function0<Object> progress, final Modifier modifier,
            final boolean firstFlag, final boolean secondFlag, final boolean thirdFlag, final boolean fourthFlag,
            final RenderSetting renderSetting, final boolean fifthFlag, final DynamicProperties dynamicProperties,
            final Object alignment, final ScaleMode scaleMode, final boolean sixthFlag, final boolean seventhFlag,
            final Map assetMap, final AsyncSetting asyncSetting, final boolean eighthFlag, final Composer composer,
            final int changed, final int changedHigh, final int defaults) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        composer.startRestartGroup(382909894);
        Modifier resolvedModifier;
        // Bit 4 of defaults selects Modifier.Companion in place of modifier, and bit 0x200
        // replaces dynamicProperties with null. Every other setting passed to the drawer below is
        // a fixed value chosen here.
        if ((defaults & 4) != 0) {
            resolvedModifier = Modifier.Companion;
        } else {
            resolvedModifier = modifier;
        }
        RenderSetting automaticRender = RenderSetting.AUTOMATIC;
        DynamicProperties resolvedProperties;
        if ((defaults & 0x200) != 0) {
            resolvedProperties = null;
        } else {
            resolvedProperties = dynamicProperties;
        }
        Object center = AlignmentValues.center;
        FitScale fit = ScaleModes.FIT;
        AsyncSetting automaticAsync = AsyncSetting.AUTOMATIC;
        // FrameDrawable and Matrix are remembered without keys, so one instance of each lasts as
        // long as this call stays in composition and is reused on every draw.
        composer.startReplaceableGroup(185152185);
        Object drawableValue = composer.rememberedValue();
        Object empty = Composer.Empty;
        if (drawableValue == empty) {
            drawableValue = new FrameDrawable();
            composer.updateRememberedValue(drawableValue);
        }
        FrameDrawable drawable = (FrameDrawable) drawableValue;
        composer.endGroup(false);
        composer.startReplaceableGroup(185152232);
        Object matrixValue = composer.rememberedValue();
        if (matrixValue == empty) {
            matrixValue = new Matrix();
            composer.updateRememberedValue(matrixValue);
        }
        Matrix matrix = (Matrix) matrixValue;
        composer.endGroup(false);
        // compositionState is replaced by a fresh null state whenever composition changes, so the
        // drawer never sees state left over from an earlier composition.
        composer.startReplaceableGroup(185152312);
        boolean compositionChanged = composer.changed(composition);
        Object stateValue = composer.rememberedValue();
        if (compositionChanged || stateValue == empty) {
            stateValue = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null);
            composer.updateRememberedValue(stateValue);
        }
        MutableState compositionState = (MutableState) stateValue;
        composer.endGroup(false);
        composer.startReplaceableGroup(185152364);
        // Draws only for a non-null composition with a non-zero duration, sized from the
        // composition's bounds. Both branches close this group before ending the restart group. In
        // the fallback, changed >> 6 & 0xe moves the modifier's change bits from the
        // third-argument slot into the box's first slot.
        if (composition != null && composition.duration() != 0.0F) {
            composer.endGroup(false);
            Rect bounds = composition.bounds;
            Context context = ProfileNamesKt.consume(composer, AndroidLocals.LocalContext);
            int width = bounds.width();
            int height = bounds.height();
            Intrinsics.checkNotNullParameter(resolvedModifier, "<this>");
            // The size element takes the width and height of the composition's bounds. Bounds of
            // 0, 0, 400, 300 give a 400 by 300 canvas before the caller's modifier adds anything.
            DispatchUtils.Canvas(resolvedModifier.then(new LottieAnimationSizeElement(width, height)),
                    new AnimationDrawer(bounds, fit, center, matrix, drawable, false, false, automaticRender, automaticAsync, composition, null, resolvedProperties, false, false,
                    true, false, true, false, context, progress, compositionState), composer, 0);
            RestartScope scope = (RestartScope) composer.endRestartGroup();
            if (scope != null) {
                scope.updateBlock = new AnimationRestart(composition, progress, resolvedModifier, false, false, true, false, automaticRender, false, resolvedProperties, center, fit, true,
                        false, null, automaticAsync, false, changed, changedHigh, defaults, 1);
            }
            return;
        }
        // No playable composition yet: emit an empty box of the same size
        BoxSupport.box(resolvedModifier, composer, changed >> 6 & 0xe);
        composer.endGroup(false);
        RestartScope scope = (RestartScope) composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new AnimationRestart(composition, progress, resolvedModifier, false, false, true, false, automaticRender, false, resolvedProperties, center, fit, true,
                    false, null, automaticAsync, false, changed, changedHigh, defaults, 0);
        }
    }

    /**
     * For kind 23, this instance is read as a ValueHolder and prints its value's toString; every
     * other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 23:
                return ((ValueHolder) (Object) this).value.toString();
            default:
                return super.toString();
        }
    }

}
