/*
 * Implements one Function1 whose invoke picks one of eight behaviours by id. The behaviours are
 * per-frame animation and scroll updates, building lazy grid or list content from loading state,
 * logging a bottom-sheet tap to Firebase Analytics before launching a coroutine to show the sheet,
 * driving an infinite transition, and a save call. Each branch casts the four captured Any? slots
 * to different types, so whoever builds an instance must fill each slot with what that id's branch
 * expects, or the first invoke throws ClassCastException. Several branches report back only by
 * mutating shared holders such as FloatHolder, Ref.BooleanRef and snapshot states.
 */
package io.actions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.compose.foundation.lazy.LazyGridScope
import androidx.compose.foundation.lazy.LazyInterval
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableState

import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.evnovik.typography.api.utils.ApiResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.room.RawTemplate

import java.util.ArrayList
import com.evnovik.typography.ui.components.TemplateCategoryViewState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Shared single-argument lambda; [id] selects which behaviour [invoke] runs
 * with the captured [state], [callback], [extra] and [context] values.
 */
class TemplateLambda(
    val state: Any?,
    val callback: Any?,
    val extra: Any?,
    val context: Any?,
    val id: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reorders the arguments so screenState lands in context and id is 7, which falls through to
     * the save branch.
     */
    constructor(
        screenState: Ref.BooleanRef,
        saveHandler: SaveHandler,
        key: SaveKey,
        bundle: Bundle?,
    ) : this(saveHandler, key, bundle, screenState, 7)

    /**
     * The type of p1 depends on id, and any id outside 0..6, including the 7 set by the secondary
     * constructor, runs the final save branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.id) {
            0 -> {
                val frame = p1 as AnimationFrame
                val animatedValue = this.state as AnimatedValue
                AnimationUtils.updateState(frame, animatedValue.internalState)
                val valueState: ParcelableSnapshotMutableState<*> = frame.valueState
                // The frame is first applied to the value's internal state, then its current value
                // is clamped by the bounds of the AnimatedValue held in state.
                val clamped = AnimatedValue.clampToBounds(animatedValue, valueState.value)
                val onUpdate = this.extra as Function1<Any?, Any?>?
                if (clamped != valueState.value) {
                    // Clamping changed the value, so the animation has reached a bound: the
                    // clamped value is written to both the internal state and the callback's
                    // state, the listener runs, the frame is stopped and cancelled, and the
                    // context flag tells the caller the run ended at a bound.
                    animatedValue.internalState.valueState.value = clamped
                    (this.callback as AnimatedState).valueState.value = clamped
                    onUpdate?.invoke(animatedValue)
                    frame.runningState.value = false
                    (frame.onCancel as () -> Any?).invoke()
                    (this.context as Ref.BooleanRef).element = true
                } else if (onUpdate != null) {
                    // Within bounds, only the listener runs and the animation keeps going.
                    onUpdate.invoke(animatedValue)
                }
            }

            1 -> {
                val grid = p1 as LazyGridScope
                val uiState = this.state as ApiResult<*>
                if (uiState is ApiResult.Error) {
                    val span = GridSpan.ERROR
                    // The retry handler from callback goes into the single error item, so that
                    // item is the only way to reload from this state.
                    val errorItem = ErrorItemContent(0, uiState, this.callback as RetryHandler)
                    LazyGridScope.item(grid, span, ComposableLambdaImpl(-2096596887, errorItem, true), 5)
                } else if (uiState is ApiResult.Loading) {
                    val placeholder = PlaceholderItem(this.extra as PlaceholderStyle, 0)
                    // Loading shows a fixed 30 placeholder cells, whatever the eventual list size.
                    LazyGridScope.items(grid, 30, ComposableLambdaImpl(-424023015, placeholder, true))
                } else if (uiState is ApiResult.Success<*>) {
                    val list = uiState.data as List<*>
                    val size = list.size
                    // Both the content type and the item content capture this same list, so every
                    // index of the interval resolves against one snapshot of the data.
                    val contentType = ItemLambda(12, list)
                    val itemContent = ListItemContent(1, list, this.context as Context)
                    val content = ComposableLambdaImpl(699646206, itemContent, true)
                    val interval = LazyInterval(null, GridDefaults.SPAN, contentType, content)
                    // One interval covers every item of the loaded list. Any other ApiResult adds
                    // nothing.
                    grid.intervals.add(size, interval)
                }
            }

            2 -> {
                val frame = p1 as AnimationFrame
                val currentValue = (frame.valueState.value as Number).toFloat()
                val lastValue = this.state as FloatHolder
                // The delta is the change in the animated value since the last frame. For example,
                // with last 100 and current 112, 12 is passed to scrollBy.
                val delta = currentValue - lastValue.value
                val consumed = (this.callback as ScrollHandler).scrollBy(delta)
                // The last value tracks the animation value, not the scroll actually applied, so
                // any unconsumed remainder is not carried into the next delta.
                lastValue.value = (frame.valueState.value as Number).toFloat()
                val velocity =
                    ((frame.animation.velocity as Function1<Any?, Any?>).invoke(frame.playTime) as Number).toFloat()
                (this.extra as FloatHolder).value = velocity
                // Stops once scrolling can no longer follow. With delta 12, a consumed 4 leaves 8,
                // which is over 0.5 and cancels. A consumed 11.7 leaves 0.3, so the animation
                // continues.
                if (Math.abs(delta - consumed) > 0.5f) {
                    frame.runningState.value = false
                    (frame.onCancel as () -> Any?).invoke()
                }
            }

            3 -> {
                val grid = p1 as LazyGridScope
                val pagingState = this.state as PagingState
                val size = pagingState.items.size
                val pageHandler = this.callback as PageHandler
                val itemContent =
                    PagedItemContent(pagingState, pageHandler, this.extra as TemplateViewModel, 0)
                // Every loaded page item is emitted first, and the loading or error row below is
                // appended after it.
                LazyGridScope.items(grid, size, ComposableLambdaImpl(47191609, itemContent, true))
                // Loading more takes precedence, so an error row appears only while no further
                // page is loading. A trailing 22 placeholders stand in for the next page.
                if (pagingState.isLoadingMore) {
                    val placeholder = PlaceholderItem(this.context as PlaceholderStyle, 1)
                    LazyGridScope.items(grid, 22, ComposableLambdaImpl(-1106087746, placeholder, true))
                } else if (pagingState.error != null) {
                    val span = GridSpan.PAGING_ERROR
                    val errorItem = ErrorItemContent(1, pagingState, pageHandler)
                    LazyGridScope.item(grid, span, ComposableLambdaImpl(-1880211652, errorItem, true), 5)
                }
            }

            4 -> {
                val bottomSheetType = p1 as BottomSheetType
                val context = this.state as Context
                // State must be an Activity whose application is GlobalClass, or these casts throw
                // before anything is logged.
                val application: Application = (context as Activity).application
                // The pro flag is read once and used to decide whether locked or pro items also
                // log Locked events.
                val isPro = (application as GlobalClass).pro
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                // A non-pro user tapping a locked TEXT element logs ElementClicked,
                // TEXTElementClicked, LockedElementClicked and LockedTEXTElementClicked, in that
                // order. Types other than LOGO, YT_ELEMENT and TEXT log only the generic events.
                if (bottomSheetType is ElementSheetType) {
                    firebaseAnalytics.logEvent("ElementClicked", null)
                    val textElement = bottomSheetType.element
                    val rawElement: RawTemplate? = textElement.rawTemplate
                    val type = rawElement?.type
                    if (type != null) {
                        when (type) {
                            "LOGO" -> {
                                firebaseAnalytics.logEvent("LOGOElementClicked", null)
                            }

                            "YT_ELEMENT" -> {
                                firebaseAnalytics.logEvent("YT_ELEMENTElementClicked", null)
                            }

                            "TEXT" -> {
                                firebaseAnalytics.logEvent("TEXTElementClicked", null)
                            }

                            else -> {}
                        }
                    }
                    if (!isPro && textElement.isLocked) {
                        firebaseAnalytics.logEvent("LockedElementClicked", null)
                        val lockedElement: RawTemplate? = textElement.rawTemplate
                        val lockedType = lockedElement?.type
                        if (lockedType != null) {
                            when (lockedType) {
                                "LOGO" -> {
                                    firebaseAnalytics.logEvent("LockedLOGOElementClicked", null)
                                }

                                "YT_ELEMENT" -> {
                                    firebaseAnalytics.logEvent(
                                        "LockedYT_ELEMENTElementClicked",
                                        null,
                                    )
                                }

                                "TEXT" -> {
                                    firebaseAnalytics.logEvent("LockedTEXTElementClicked", null)
                                }

                                else -> {}
                            }
                        }
                    }
                } else {
                    // The template path follows the same pattern, but locking here comes from the
                    // template's isPro flag rather than isLocked.
                    if (bottomSheetType is TemplateSheetType) {
                        firebaseAnalytics.logEvent("TemplateClicked", null)
                        val SelectedTemplate = bottomSheetType.template
                        val rawTemplate: TemplatePayload? = SelectedTemplate.template
                        val rawType = rawTemplate?.rawType
                        if (rawType != null) {
                            when (rawType) {
                                "LOGO" -> {
                                    firebaseAnalytics.logEvent("LOGOTemplateClicked", null)
                                }

                                "YT_ELEMENT" -> {
                                    firebaseAnalytics.logEvent(
                                        "YT_ELEMENTTemplateClicked",
                                        null,
                                    )
                                }

                                "TEXT" -> {
                                    firebaseAnalytics.logEvent("TEXTTemplateClicked", null)
                                }

                                else -> {}
                            }
                        }
                        if (!isPro && SelectedTemplate.isPro) {
                            firebaseAnalytics.logEvent("LockedTemplateClicked", null)
                            val rawType2 = SelectedTemplate.template?.rawType
                            if (rawType2 != null) {
                                when (rawType2) {
                                    "LOGO" -> {
                                        firebaseAnalytics.logEvent("LockedLOGOTemplateClicked", null)
                                    }

                                    "YT_ELEMENT" -> {
                                        firebaseAnalytics.logEvent(
                                            "LockedYT_ELEMENTTemplateClicked",
                                            null,
                                        )
                                    }

                                    "TEXT" -> {
                                        firebaseAnalytics.logEvent("LockedTEXTTemplateClicked", null)
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }
                // The sheet task is built and launched whatever the sheet type, including one that
                // is neither element nor template. Logging never blocks opening.
                val openTask = SheetExpandSuspend(
                    this.extra as TemplateViewModel,
                    bottomSheetType,
                    this.context as ModalBottomSheetState,
                    null,
                )
                // The task runs in the CoroutineScope from callback with the sheet state from
                // context, so it lives only as long as that scope.
                CoroutineLauncher.launch(
                    this.callback as CoroutineScope,
                    null,
                    0,
                    openTask,
                    3,
                )
            }

            5 -> {
                val listScope = p1 as LazyListScope
                val viewModel = this.state as TemplateViewModel
                val headerEnabled = viewModel.headerEnabled.value
                val context = this.extra as Context
                // Exactly one leading item is always added: the real header only when it is both
                // enabled and visible, otherwise the empty header slot.
                if (headerEnabled && viewModel.headerVisible.value) {
                    val header = HeaderContent(2, context, viewModel)
                    LazyListScope.item(listScope, ComposableLambdaImpl(-97685008, header, true))
                } else {
                    LazyListScope.item(listScope, ListSlots.EMPTY_HEADER)
                }
                // Callback must already be an ApiResult.Success whose data holds
                // TemplateCategoryViewState values. Any other result fails on this cast.
                val categories = (this.callback as ApiResult.Success<*>).data as Iterable<*>
                val nonEmpty = ArrayList<TemplateCategoryViewState>()
                // Categories with no templates are dropped and the rest keep their order. For
                // example, categories with 0, 5 and 2 templates yield header, two rows and footer,
                // four items in all.
                for (category in categories) {
                    if (!(category as TemplateCategoryViewState).templates.isEmpty()) {
                        nonEmpty.add(category)
                    }
                }
                for (category in nonEmpty) {
                    val row = CategoryRowContent(
                        viewModel,
                        category,
                        this.context as TemplateViewModel,
                        context,
                        1,
                    )
                    LazyListScope.item(listScope, ComposableLambdaImpl(1933380082, row, true))
                }
                // The footer is always the final item, even when no category survives the filter.
                LazyListScope.item(listScope, ListSlots.FOOTER)
            }

            6 -> {
                val frameTime = (p1 as Number).toLong()
                val timeState = (this.state as ValueHolder).value as MutableState<*>?
                val playTime = if (timeState != null) (timeState.value as Number).toLong() else frameTime
                val transition = this.callback as InfiniteAnimation
                val startTime = transition.startTimeNanos
                val animations = transition.animations
                val owner = this.context as CoroutineScope
                val scale = this.extra as FloatHolder
                // Restart all animations when the clock starts or the duration scale changes.
                if (startTime == Long.MIN_VALUE ||
                    scale.value != AnimationUtils.durationScale(owner.coroutineContext)
                ) {
                    transition.startTimeNanos = frameTime
                    val count = animations.size
                    if (count > 0) {
                        val content = animations.content
                        var i = 0
                        do {
                            (content[i] as TransitionAnimation).startOnNextFrame = true
                        } while (++i < count)
                    }
                    // The scale is stored after the restart, so the restart check fires only once
                    // per clock start or scale change.
                    scale.value = AnimationUtils.durationScale(owner.coroutineContext)
                }
                val durationScale = scale.value
                // A zero duration scale means animations are turned off.
                if (durationScale == 0.0f) {
                    // Animations are disabled: jump straight to the target values.
                    val count = animations.size
                    if (count > 0) {
                        val content = animations.content
                        var index = 0
                        do {
                            val animation = content[index] as TransitionAnimation
                            val target = animation.spec.targetValue
                            animation.valueState.value = target
                            // Leaving startOnNextFrame set means each animation re-anchors its
                            // start once frames run with a non-zero scale. This branch does not
                            // update runningState.
                            animation.startOnNextFrame = true
                        } while (++index < count)
                    }
                } else {
                    // Elapsed wall time is divided by the scale. For example, start 1,000,000,
                    // play time 3,000,000 and scale 2 give 1,000,000 scaled nanoseconds.
                    val scaledPlayTime = ((playTime - transition.startTimeNanos) / durationScale).toLong()
                    val count = animations.size
                    var allFinished: Boolean
                    if (count > 0) {
                        val content = animations.content
                        allFinished = true
                        var i = 0
                        do {
                            val animation = content[i] as TransitionAnimation
                            if (!animation.isFinished) {
                                animation.transition.childRefreshState.value = false
                                if (animation.startOnNextFrame) {
                                    animation.startOnNextFrame = false
                                    // A restarted animation anchors its own start at the current
                                    // scaled time, so its elapsed time begins at zero.
                                    animation.playStartNanos = scaledPlayTime
                                }
                                val elapsed = scaledPlayTime - animation.playStartNanos
                                val value = animation.spec.valueAt(elapsed)
                                animation.valueState.value = value
                                // The finished flag is recomputed each frame from the spec, and
                                // finished animations are skipped on later frames until restarted.
                                animation.isFinished = animation.spec.isFinishedAt(elapsed)
                            }
                            if (!animation.isFinished) {
                                allFinished = false
                            }
                        } while (++i < count)
                    } else {
                        allFinished = true
                    }
                    // The transition keeps running while any animation is unfinished. An empty
                    // animation list counts as finished and stops it.
                    transition.runningState.value = !allFinished
                }
            }

            else -> {
                // The context flag is set before saving, so it is already true even if save
                // throws.
                val entry = p1 as SaveEntry
                (this.context as Ref.BooleanRef).element = true
                val options = SaveOptions.DEFAULT
                val saveKey = this.callback as SaveKey
                val bundle = this.extra as Bundle?
                val saveHandler = this.state as SaveHandler

                // Saves with the key, the nullable bundle, the entry and default options, all
                // taken from the secondary constructor's arguments.
                saveHandler.save(saveKey, bundle, entry, options)
            }
        }
        // Every branch returns Unit, whatever it did.
        return Unit
    }
}
