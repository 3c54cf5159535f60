/*
 * Holds twenty-one bodies for two-argument callbacks behind one class; label picks the body and
 * capture supplies the object it works on. Most branches are composable bodies that take the
 * composer and changed flags and skip their group when the flags and the composer allow it. The
 * others handle a seek-bar change, a download error, a modifier fold step, a layout mapping,
 * snapshot change sets and a check of a flow's emitting context. The Row and Box branches share
 * one node sequence: open groups, create or reuse the layout node, set the measure policy, locals
 * and key hash, materialize the modifier, emit the children, then close what was opened.
 */
package io.actions

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.FillWholeMaxSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.AbstractComposeView
import androidx.media3.exoplayer.ExoPlayer
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import com.evnovik.typography.viewModels.MainActivityVM
import com.evnovik.typography.ui.home.HomeVm
import kotlin.jvm.internal.Lambda

// Shared two-argument lambda body; [label] selects which block runs on [capture].
class ComposeLambdaBlock(val label: Int, val capture: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts p1, p2 and capture to the types it expects, so a label paired with other
     * argument types fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (label) {
            0 -> {
                val composer = p1 as Composer
                // Masks p2 with 0xb. For example, p2 = 2 gives 2 and is skipped if canSkip is
                // true, while p2 = 3 gives 3 and the captured view's Content is composed again.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    (capture as AbstractComposeView).Content(composer, 8)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                // This branch masks with 3 instead of 0xb. For example, p2 = 10 gives 10 and 3 = 2
                // and can be skipped here, but 10 and 0xb = 10 would not be.
                if (((p2 as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val arrangement = Arrangements.spaceBetween
                    val alignment = AlignmentValues.centerVertically
                    composer.startGroup(693286680)
                    val modifier = Modifier
                    // The row spreads its children with space between them and centres them
                    // vertically.
                    val policy = RowLayout.rowPolicy(arrangement, alignment, composer)
                    composer.startGroup(-1323940314)
                    val compoundKey = composer.compoundKeyHash
                    val locals = composer.getCurrentCompositionLocalMap()
                    val factory = UiNodeSetters.constructor
                    val materializer = LayoutMaterializer.modifierMaterializerOf(modifier)
                    composer.startNode()
                    // inserting is true on first composition, when the node is created from the
                    // factory; otherwise the node already at this position is reused and only
                    // updated below.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    Updater.set(composer, UiNodeSetters.setMeasurePolicy, policy)
                    Updater.set(composer, UiNodeSetters.setLocals, locals)
                    val keyUpdater = UiNodeSetters.setKeyHash
                    // The key hash is written only for a new node or when the remembered hash
                    // differs, so an unchanged node is not updated again on each recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        ComposeHelpers.updateKeyHash(compoundKey, composer, compoundKey, keyUpdater)
                    }
                    ComposeHelpers.startMaterialized(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                    (capture as Function3<Any?, Any?, Any?, Any?>).invoke(DefaultRowScope.INSTANCE, composer, 6)
                    // Closes what this branch opened above, after the children have been emitted.
                    ComposeHelpers.endBox(composer, false, true, false, false)
                }
                return Unit
            }
            2 -> {
                p1 as String
                val index = p2 as Int?
                com.facebook.internal.Utility.runOnNonUiThread(com.facebook.PostedRunnable(8, index, capture as List<*>))
                return Unit
            }
            3 -> {
                val percent = (p1 as Number).toFloat()
                val fromUser = p2 as Boolean
                val musicFragment = capture as MusicFragment
                val controller = musicFragment.controller
                // Changes with fromUser false, or arriving while there is no controller, leave the
                // player untouched.
                if (controller != null && fromUser) {
                    // The fraction of percent is kept. For example, duration 200000 with 37.9
                    // gives 200000 * 37.9 / 100 = 75800.
                    val position = (controller.duration() * percent.toDouble() / 100.0).toLong()
                    // viewModel is asserted with !!, so a fragment without one throws
                    // NullPointerException when a user change arrives.
                    val viewModel: MainActivityVM = musicFragment.viewModel!!
                    // The new position is published first, then the seek is made, then playback is
                    // turned on. Each step is skipped when its holder or controller is null, and
                    // controller is read again for each step.
                    val positionHolder = viewModel.positionLiveData()
                    if (positionHolder != null) {
                        positionHolder.setValue(position)
                    }
                    val seekable: Seekable? = musicFragment.controller
                    if (seekable != null) {
                        seekable.seekTo(position, 5)
                    }
                    val playback = musicFragment.controller
                    if (playback != null) {
                        playback.setPlaying(true)
                    }
                }
                return Unit
            }
            4 -> {
                val message = p1 as String
                val throwable = p2 as Throwable?
                Toast.makeText((capture as BackgroundPanelFragment).requireContext(), message, Toast.LENGTH_SHORT)
                    .show()
                Log.e("BackgroundPannel", "videoDownloader: $message", throwable)
                return Unit
            }
            5 -> {
                // One step of a left-to-right fold over a modifier chain: accumulated is the
                // result so far and p2 is the next element.
                val accumulated = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                // A ComposedElement is replaced by calling its factory with the empty Modifier and
                // the composer and materializing what it returns; any other element is used as it
                // is.
                if (element is ComposedElement) {
                    val factory = element.factory
                    val composer = capture as Composer
                    element = ModifierMaterializer.materialize(
                        composer,
                        (factory as Function3<Any?, Any?, Any?, Any?>).invoke(Modifier, composer, 0) as Modifier
                    )
                }
                // Appending with then keeps the elements in their original order.
                return accumulated.then(element)
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    composer.startGroup(693286680)
                    val modifier = Modifier
                    // The row is packed at the start and aligned to the top. It holds the title
                    // text and, when isProState is true, a second label.
                    val policy = RowLayout.rowPolicy(Arrangements.start, AlignmentValues.top, composer)
                    composer.startGroup(-1323940314)
                    val compoundKey = composer.compoundKeyHash
                    val locals = composer.getCurrentCompositionLocalMap()
                    val factory = UiNodeSetters.constructor
                    val materializer = LayoutMaterializer.modifierMaterializerOf(modifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    Updater.set(composer, UiNodeSetters.setMeasurePolicy, policy)
                    Updater.set(composer, UiNodeSetters.setLocals, locals)
                    val keyUpdater = UiNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        ComposeHelpers.updateKeyHash(compoundKey, composer, compoundKey, keyUpdater)
                    }
                    materializer.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startGroup(2058660585)
                    val fonts = arrayOf<FontSpec>(Fonts.defaultFont())
                    TextSupport.text(
                        "PixelFlow", null, 0L, 0L, null, null, TextStyling(fonts.toList()), 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 6, 0, 131006
                    )
                    composer.startGroup(-1484372463)
                    // The value of isProState is cast to Boolean. The Pro label has padding with
                    // 4.0f as its first value and is coloured with the accent of the current
                    // palette.
                    if ((capture as HomeVm).isProState().getValue() as Boolean) {
                        val padded = padding(modifier, 4.0f, 0.0f, 0.0f, 0.0f, 14)
                        val proFonts = arrayOf<FontSpec>(Fonts.defaultFont())
                        val styling = TextStyling(proFonts.toList())
                        TextSupport.text(
                            "Pro", padded, (composer.consume(ColorSchemeLocal.current) as Palette).accent, 0L, null,
                            null, styling, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 54, 0, 131000
                        )
                    }
                    ComposeHelpers.endBox(composer, false, false, true, false)
                    composer.endGroup(false)
                }
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    composer.startGroup(-2013809421)
                    val callback = capture as () -> Any?
                    val changed = composer.changed(callback)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === Composer.Empty) {
                        remembered = IndexedCallback(callback, 6)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.endGroup(false)
                    ToggleButtons.toggleButton(onClick, null, false, null, composer, 24576)
                }
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val item = capture as IconItem
                    // Builds the painter from item.label and passes item.thumbnailUrl along with
                    // it.
                    Icons.icon(Painters.painter(item.label, composer), item.thumbnailUrl, null, 0L, composer, 8, 12)
                }
                return Unit
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // Renders the captured SaveHandler through ActionsHost.
                    ActionsHosts.ActionsHost(capture as SaveHandler, composer, 8)
                }
                return Unit
            }
            10 -> {
                // Maps the layout context through the captured ValueMapper and wraps its packed
                // value in a new PackedLong.
                val context = p1 as LayoutContext
                (p2 as Number).toInt()
                val packed = ((capture as ValueMapper).invoke(context) as PackedLong).packed
                return PackedLong(packed)
            }
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // The holder's owner supplies the content lambda, and the holder passes itself
                    // as that lambda's first argument.
                    val holder = capture as Holder
                    (holder.owner as Owner).content.invoke(holder, composer, 8)
                }
                return Unit
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // The id "indicatorRipple" lets a parent layout find this box by layoutId. The
                    // box is clipped to a rounded shape and gets an indication built from the
                    // ripple and the captured interaction stream.
                    val tagged = layoutId("indicatorRipple")
                    val clipped = LayoutFunctions.clip(tagged, ShapeFactory.rounded(5, composer))
                    val ripple = Ripples.rememberRipple(0.0f, composer, 0, 7)
                    val indicatorFactory = HomeContentLambda(5, ripple, capture as InteractionStream)
                    BoxSupport.box(clipped.then(ComposedElement(indicatorFactory)), composer, 0)
                }
                return Unit
            }
            13 -> {
                val set = p1 as Set<*>
                p2 as SnapshotRef
                val holder = capture as ChangeHolder
                var toResume: Any? = null
                // Changes are gathered while holding holder.lock, but the resume runs after the
                // lock is released, so resumed code never runs under the lock.
                synchronized(holder.lock) {
                    // In a state ordered below Idle the whole change set is dropped, and nothing
                    // is queued or resumed.
                    if ((holder.state.getValue() as State).compareTo(State.Idle) >= 0) {
                        if (set is IdentitySet<*>) {
                            // For an IdentitySet only the first itemCount slots of values are
                            // read.
                            val values = set.values
                            val count = set.itemCount
                            for (index in 0 until count) {
                                val element = values[index]
                                // An element that is not a Scope is always queued, while a Scope
                                // is queued only while isValid(1) is true; the loop for other sets
                                // below uses the same rule.
                                if (element !is Scope || element.isValid(1)) {
                                    holder.pending.add(element)
                                }
                            }
                        } else {
                            for (element in set) {
                                if (element is Scope && !element.isValid(1)) {
                                    continue
                                }
                                holder.pending.add(element)
                            }
                        }
                        // Any value returned by takeSnapshot is resumed once outside the lock;
                        // null means there is nothing to resume.
                        toResume = holder.takeSnapshot()
                    }
                }
                if (toResume != null) {
                    (toResume as PendingResume).resume(Unit)
                }
                return Unit
            }
            14 -> {
                val count = (p1 as Number).toInt()
                val element = p2 as ContextElement
                // Folds over the emitting context. count is the running total, and element is
                // compared with the element stored under the same key in the collector's context.
                val key = element.getKey()
                val collected = (capture as CheckedCollector).collectContext.get(key)
                // For the job key, the emitting job is walked up through ScopedTask parents until
                // it reaches the expected job or a job of another type. A chain that runs out
                // leaves emitter null.
                if (key === TaskJobKey.KEY) {
                    // The emitting job must be the collector's job or run inside it
                    val expected = collected as TaskJob?
                    var emitter: Any? = null
                    var job = element as TaskJob?
                    while (job != null) {
                        if (job === expected || job !is ScopedTask) {
                            emitter = job
                            break
                        }
                        job = job.getParent()
                    }
                    // For example, with expected job J, a ScopedTask whose parent is J passes,
                    // while a non-ScopedTask job other than J stops the walk at itself and throws.
                    if (emitter !== expected) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emitter + ", expected child of " + expected
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A matching job adds 1 only when the collector has a job. With none, only a
                    // chain of ScopedTask jobs ending without a parent passes, and count is
                    // unchanged.
                    return if (expected != null) count + 1 else count
                }
                // Any other key adds 1 when the element is the same object as the collector's. A
                // different one turns count 2 into Int.MIN_VALUE, and later +1 steps still leave
                // the total negative.
                return if (element !== collected) Int.MIN_VALUE else count + 1
            }
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    val title = (capture as SingleCategoryVm).args
                        .getString("PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE") as String?
                    AppUtils2.ClickableLabel(title ?: "", composer, 0)
                }
                return Unit
            }
            16 -> {
                val set = p1 as Set<*>
                p2 as SnapshotRef
                val iterable: Iterable<*> = set
                // An empty collection returns without notifying the observer.
                if (iterable !is Collection<*> || !iterable.isEmpty()) {
                    for (element in iterable) {
                        // The observer gets the whole set at most once, on the first element that
                        // is not an invalid Scope under isValid(4); break stops further calls for
                        // the same set.
                        if (element is Scope && !element.isValid(4)) {
                            continue
                        }
                        (capture as ChangeObserver).onChanged(set)
                        break
                    }
                }
                return Unit
            }
            17 -> {
                val set = p1 as Set<*>
                p2 as SnapshotRef
                // Merges the new change set into the pending ones, retrying until the swap succeeds
                while (true) {
                    val pending = capture as PendingChanges
                    val ref = pending.pendingRef
                    val previous = ref.get()
                    val merged: Collection<*>
                    // null means nothing is pending, so the new set is stored as it is. A single
                    // pending set becomes a two-element list, and a list gets the new set
                    // appended: pending {a} plus {b} gives [{a}, {b}], then {c} gives [{a}, {b},
                    // {c}].
                    if (previous == null) {
                        merged = set
                    } else if (previous is Set<*>) {
                        merged = arrayOf<Set<*>>(previous, set).toList()
                    } else {
                        if (previous !is List<*>) {
                            // A stored value that is neither a Set nor a List is treated as an
                            // error.
                            RuntimeErrors.fail("Unexpected notification")
                            throw NullPointerException()
                        }
                        merged = previous + listOf(set)
                    }
                    // The swap is retried while the reference still holds previous. Once another
                    // thread replaces that value, the outer loop reads the new value and merges
                    // again, so no change set is lost.
                    do {
                        if (ref.compareAndSet(previous, merged)) {
                            // After a successful swap, a new action for this PendingChanges goes
                            // to onChange only when hasPending reports pending work.
                            if (PendingChanges.hasPending(pending)) {
                                val action = IndexedAction(21, pending)
                                pending.onChange.invoke(action)
                            }
                            return Unit
                        }
                    } while (ref.get() === previous)
                }
            }
            18 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    // With a template, its video preview is shown in a centred box that keeps
                    // ratio and fills the space. Without one, a full-width box with the same ratio
                    // shows the template id, or "No Template Selected" when the id is null.
                    val viewState = capture as TemplateViewState
                    val template: TemplatePayload? = viewState.template
                    val modifier = Modifier
                    val previewRatio = viewState.ratio
                    if (template != null) {
                        composer.startGroup(1019125225)
                        val boxModifier = aspectRatio(modifier, previewRatio)
                            .then(FillWholeMaxSize)
                        composer.startGroup(733328855)
                        val policy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentValues.center, false, composer)
                        composer.startGroup(-1323940314)
                        val compoundKey = composer.compoundKeyHash
                        val locals = composer.getCurrentCompositionLocalMap()
                        val factory = UiNodeSetters.constructor
                        val materializer = LayoutMaterializer.modifierMaterializerOf(boxModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.reuseNode()
                        }
                        Updater.set(composer, UiNodeSetters.setMeasurePolicy, policy)
                        Updater.set(composer, UiNodeSetters.setLocals, locals)
                        val keyUpdater = UiNodeSetters.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKey) {
                            ComposeHelpers.updateKeyHash(compoundKey, composer, compoundKey, keyUpdater)
                        }
                        ComposeHelpers.startMaterialized(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                        VideoPreviews.preview(template.getVideoPreviewUrl(), composer, 0)
                        // These five calls close the groups and node this branch opened, innermost
                        // first. A group added or removed above needs a matching change here.
                        composer.endGroup(false)
                        composer.endGroup(true)
                        composer.endGroup(false)
                        composer.endGroup(false)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(1019125535)
                        val boxModifier = fillMaxWidth(
                            aspectRatio(modifier, previewRatio), 1.0f
                        )
                        val alignment = AlignmentValues.topStart
                        composer.startGroup(733328855)
                        val policy = BoxPolicies.rememberBoxMeasurePolicy(alignment, false, composer)
                        composer.startGroup(-1323940314)
                        val compoundKey = composer.compoundKeyHash
                        val locals = composer.getCurrentCompositionLocalMap()
                        val factory = UiNodeSetters.constructor
                        val materializer = LayoutMaterializer.modifierMaterializerOf(boxModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.reuseNode()
                        }
                        Updater.set(composer, UiNodeSetters.setMeasurePolicy, policy)
                        Updater.set(composer, UiNodeSetters.setLocals, locals)
                        val keyUpdater = UiNodeSetters.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKey) {
                            ComposeHelpers.updateKeyHash(compoundKey, composer, compoundKey, keyUpdater)
                        }
                        ComposeHelpers.startMaterialized(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                        val templateId = viewState.templateId
                        TextSupport.text(
                            templateId ?: "No Template Selected", null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                        )
                        ComposeHelpers.endBox(composer, false, true, false, false)
                        composer.endGroup(false)
                    }
                }
                return Unit
            }
            19 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipGroup()
                } else {
                    ViewInterop.androidView(
                        IndexedAction(23, capture as ExoPlayer), null, false, null, null, ViewUpdates.defaultUpdate,
                        composer, 196608, 30
                    )
                }
                return Unit
            }
            else -> {
                // The last branch asks the captured alignment for the offset of a zero-sized item
                // within the packed size for the given layout direction, and returns that offset
                // packed.
                val size = (p1 as PackedSize).packed
                val direction = p2 as Direction
                val offset = (capture as BoxAlignment).align(0L, size, direction)
                return PackedOffset(offset)
            }
        }
    }
}
