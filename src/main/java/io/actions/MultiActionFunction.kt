/*
 * Runs one of many unrelated actions, picked by an integer kind, on a target and an argument
 * captured at construction. The single invoke method casts both captured values to the types the
 * chosen branch expects, so a kind paired with the wrong objects fails with ClassCastException.
 * Branches cover Compose view cleanup, layout placement, semantics and accessibility updates,
 * back-stack navigation, dialogs, analytics logging with activity launches, player volume and a
 * preferences file path. Most branches return Unit, but kinds 7, 15 and 20 return a shape, a
 * binding or a File. The two secondary constructors fix the kind to 16 or 18.
 */
package io.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.google.firebase.analytics.FirebaseAnalytics
import com.evnovik.typography.R
import com.evnovik.typography.Template.Template
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.evnovik.typography.ui.singleCategoryTemplate.ComposeSingleCategoryActivity
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm

import java.io.File
import kotlin.jvm.internal.Lambda


/**
 * Zero-argument callback that runs one of several actions, chosen by [kind],
 * on the captured [target] and [argument].
 */
class MultiActionFunction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each call reads only the three captured fields, so repeated calls act again on the same
     * objects. Any kind without its own branch, such as 25, falls to the final else branch and is
     * handled as a tracked-value check.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Detaches an interop view holder from the compose host's views handler and forgets it
            // in both lookup maps.
            2 -> {
                val host = target as AndroidComposeView
                val handler: ViewGroup = host.androidViewsHandler
                val view = argument as InteropViewHolder
                // removeViewInLayout removes the child without requesting a new layout pass, which
                // suits a removal made while layout is already under way.
                handler.removeViewInLayout(view)
                val layoutNodeToHolder = host.androidViewsHandler.layoutNodeToHolder
                // The reverse map is cleared first because its removal returns the layout node,
                // which is the key needed to clear the forward map on the next line.
                val removedNode = host.androidViewsHandler.holderToLayoutNode.remove(view)
                layoutNodeToHolder.remove(removedNode)
                // Resets the detached view's accessibility importance so that it no longer carries
                // the value set while it was hosted.
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                Unit
            }
            10 -> {
                val navigator: BackStackNavigator = target as EntryPoppingNavigator
                val entry = argument as BackStackEntry
                navigator.navigatorState().pop(entry, false)
                Unit
            }
            // Turns the stored payload into a template. A missing payload or a failed mapping
            // shows a short toast instead of launching anything.
            23 -> {
                val emitter = target as TemplateSelectionState
                val context = argument as Context
                val payload: TemplatePayload? = emitter.payload
                val template: Template? = if (payload != null) {
                    TemplateMapper.toTemplate(payload)
                } else {
                    null
                }
                if (template != null) {
                    val activity = context as Activity
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                    firebaseAnalytics.logEvent("TemplateSelected", null)
                    // The template is put on the application object before the launch task is
                    // posted, so the task and any later screen can read it from there.
                    val globalClass = activity.application as GlobalClass
                    globalClass.setcTemplate(template)
                    val analyticsAction = AnalyticsAction(5, firebaseAnalytics)
                    val launchTask = TemplateLaunchTask(
                        template, globalClass, firebaseAnalytics, analyticsAction, activity, 1
                    )
                    // runOnUiThread runs the task at once when already on the main thread and
                    // otherwise posts it there.
                    activity.runOnUiThread(launchTask)
                } else {
                    Toast.makeText(
                        context, context.getString(R.string.failed_to_load_template),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Unit
            }
            // Logs the unlock click, then opens the purchase screen. The context must be an
            // Activity for the cast on the line below the logging call.
            24 -> {
                val context = target as Context
                FirebaseAnalytics.getInstance(context)
                    .logEvent("SingleCategoryUnlockButtonClick", null)
                val activity = context as Activity
                argument as SingleCategoryVm
                activity.startActivity(
                    Intent(
                        activity,
                        ProPurchaseActivity::class.java
                    )
                )
                Unit
            }
            // If the position that the state computes for the previous value is a number, it is
            // written to the owner's offset with velocity reset to 0 and a reset(null) call.
            // apply(prev) runs whether or not the value was NaN.
            1 -> {
                val step = target as AnchoredOffsetState
                val dragScope = step.dragScope
                val prev = argument
                val curValue = step.state().toFloat(prev)
                if (!curValue.isNaN()) {
                    val owner = dragScope.owner
                    owner.offset.update(curValue)
                    owner.lastVelocity.update(0f)
                    step.reset(null)
                }
                step.apply(prev)
                Unit
            }
            0 -> {
                val captured = target as DraggableAnchorState
                val animatable = captured.animatable
                val curValue = captured.state().toFloat(argument)
                // Same NaN rule as kind 1: no drag when the position is NaN, apply(argument) always runs.
                if (!curValue.isNaN()) {
                    animatable.dragTo(curValue, 0f)
                    captured.reset(null)
                }
                captured.apply(argument)
                Unit
            }
            // Compares the current start and end scroll values against the values recorded on the
            // last call, and reports scroll changes to accessibility only when one of them moved.
            // Example: recorded start 10f and current 25f give deltaStart 15f, which triggers the
            // update. A missing callback or recorded value counts as a delta of 0f.
            3 -> {
                val monitor = target as ScrollObservation
                val startCallback = monitor.startCallback
                val endCallback = monitor.endCallback
                val startValue = monitor.start
                val endValue = monitor.end
                val deltaStart = if (startCallback != null && startValue != null) {
                    (startCallback.currentValue.invoke() as Number).toFloat() - startValue
                } else 0f
                val deltaEnd = if (endCallback != null && endValue != null) {
                    (endCallback.currentValue.invoke() as Number).toFloat() - endValue
                } else 0f
                if (deltaStart != 0f || deltaEnd != 0f) {
                    val delegate = argument as AndroidComposeViewAccessibilityDelegateCompat
                    // monitor.kind is passed as a semantics node id and mapped to the
                    // accessibility virtual id used as the key for both the node lookup and the
                    // pending event maps.
                    val monitorId = delegate.semanticsNodeIdToAccessibilityVirtualNodeId(monitor.kind)
                    val currentFocused = delegate.currentSemanticsNodes.get(delegate.focusedVirtualViewId) as SemanticsNodeEntry?
                    if (currentFocused != null) {
                        // An IllegalStateException while refreshing the focused node's bounds is
                        // swallowed, so the invalidate and event queueing below still happen.
                        try {
                            val info: AccessibilityNodeInfo? = delegate.currentlyFocusedANI
                            if (info != null) {
                                info.setBoundsInScreen(delegate.boundsInScreen(currentFocused))
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    // The host view is invalidated on every detected change, even when no node is
                    // focused or the monitored node is gone.
                    delegate.view.invalidate()
                    val monitorNode = delegate.currentSemanticsNodes.get(monitorId) as SemanticsNodeEntry?
                    if (monitorNode != null) {
                        val semantics = monitorNode.semantics
                        if (semantics != null) {
                            val layoutNode = semantics.layoutNode
                            if (layoutNode != null) {
                                if (startCallback != null) {
                                    // The start callback is queued as a horizontal scroll event
                                    // and the end callback as a vertical one, both keyed by the
                                    // monitored virtual id.
                                    delegate.pendingHorizontalScrollEvents.put(monitorId, startCallback)
                                }
                                if (endCallback != null) {
                                    delegate.pendingVerticalScrollEvents.put(monitorId, endCallback)
                                }
                                delegate.notifySubtreeAccessibilityStateChangedIfNeeded(layoutNode)
                            }
                        }
                    }
                }
                // The baselines are refreshed on every call, changed or not. On a first call they
                // move from null to the current values, so the next call has something to compare
                // against.
                if (startCallback != null) {
                    monitor.start = startCallback.currentValue.invoke() as Float
                }
                if (endCallback != null) {
                    monitor.end = endCallback.currentValue.invoke() as Float
                }
                Unit
            }
            // Runs the first function and then the second, discarding both results. The
            // two-function constructor builds this kind.
            16 -> {
                (target as () -> Any?).invoke()
                (argument as () -> Any?).invoke()
                Unit
            }
            // Places the host's outer coordinator at the request's offset and zIndex. It uses the
            // plain placement call when the request has no layer block and the layered call
            // otherwise.
            14 -> {
                val host = target as PlacementHost
                val coordinator = host.outerCoordinator().parentCoordinator
                val scope = coordinator?.placementScope
                    ?: OwnerLookup.requireOwner(host.layoutNode).placementScope
                val holder = argument as PlacementRequest
                val layerBlock = holder.layerBlock
                if (layerBlock == null) {
                    PlacementScopeBase.place(host.outerCoordinator(), holder.offset, holder.zIndex)
                } else {
                    PlacementScopeBase.placeWithLayer(
                        host.outerCoordinator(), holder.offset, holder.zIndex,
                        layerBlock
                    )
                }
                Unit
            }
            // Returns the cached shape when there is one. Otherwise it builds a default shape
            // sized from the node's layout box, or returns null when the node has no layout box
            // yet.
            7 -> {
                val cached = target as SizedShape?
                if (cached == null) {
                    val layout = (argument as ShapeNode).layoutBox()
                    if (layout != null) {
                        val size = SizeUnits.toSize(layout.size())
                        SizedShapes.create(ShapeKind.DEFAULT, size)
                    } else {
                        null
                    }
                } else {
                    cached
                }
            }
            // Returns a new bound-content object that ties the content owner to the provided
            // value, through a binding from the owner's current content source to that value.
            15 -> {
                val state = target as ObservedState
                val value = state.value as ProvidedContent
                val contentOwner = argument as ContentOwner
                val producer = contentOwner.owner.state.value as ContentSource
                val subscription = ContentBinding(producer, value)
                BoundContent(contentOwner, value, subscription)
            }
            // The action runs first. The dialog is then dismissed only if it is still added, so a
            // dialog that is already detached is left alone.
            5 -> {
                (target as DialogAction).run()
                val dialog = argument as DismissibleDialog
                if (dialog.isAdded) dialog.dismissSafely(false, false)
                Unit
            }
            4 -> {
                (target as ValueReceiver).accept(argument)
                Unit
            }
            // With a null target the safe call skips the call entirely, and the argument is not
            // even cast to DialogResult.
            6 -> {
                val captured = target as Function1<Any?, Any?>?
                captured?.invoke(argument as DialogResult)
                Unit
            }
            19 -> {
                (target as NodeCoordinatorBase).drawTo(argument as DrawTarget)
                Unit
            }
            // Builds, without creating anything on disk, the path
            // filesDir/datastore/<name>.preferences_pb. Example: name "settings" gives
            // filesDir/datastore/settings.preferences_pb. applicationContext is used, so the path
            // does not depend on which context was passed in.
            20 -> {
                val ctx = target as Context
                val name = (argument as PreferencesStoreSpec).name
                val fileName = name + ".preferences_pb"
                File(
                    ctx.applicationContext.filesDir,
                    "datastore/" + fileName
                )
            }
            // Logs the click, then opens the single-category screen with the category's title and
            // id as extras under the keys that screen reads.
            9 -> {
                val ctx = target as Context
                FirebaseAnalytics.getInstance(ctx).logEvent("IconCategoryClicked", null)
                val intent = Intent(
                    ctx,
                    ComposeSingleCategoryActivity::class.java
                )
                val category = argument as IconCategory
                intent.putExtra("PARCEL_SINGLE_CATEGORY_ACTIVITY_TITLE", category.title)
                intent.putExtra("PARCEL_SINGLE_CATEGORY_ACTIVITY_ID", category.id)
                ctx.startActivity(intent)
                Unit
            }
            8 -> {
                (target as ListenerHolder).listener.invoke(argument as ListenerEvent)
                Unit
            }
            // Completes the given entry on the controller. The three-argument constructor builds
            // this kind.
            18 -> {
                val entry = argument as BackStackEntry
                (target as BackStackController).complete(entry)
                Unit
            }
            // Records only the first size slots of the backing array. Example: size 3 records
            // values[0], values[1] and values[2], even if the array is longer.
            22 -> {
                val set = target as IdentityItemSet
                val values = set.values
                val size = set.size
                for (index in 0 until size) {
                    (argument as CompositionHandle).record(values[index] as Any)
                }
                Unit
            }
            // Reads the primary provided local through the consumer and stores the result in the
            // reference.
            12 -> {
                val local = ProvidedLocals.primary
                val current = LocalReads.read(argument as LocalConsumer, local)
                (target as ValueRef).value = current
                Unit
            }
            // Flips the muted flag, then sets the player volume from the new state. Example: false
            // becomes true, so the volume goes to 0; true becomes false, so the volume goes back
            // to 1.0.
            21 -> {
                val muted = target as MutableState<Any?>
                muted.value = !(muted.value as Boolean)
                val newVolume = if (!(muted.value as Boolean)) 1.0f else 0f
                ((argument as ExoPlayer) as Player).setVolume(newVolume)
                Unit
            }
            11 -> {
                val source = argument as CurrentValueSource
                val current = source.current()
                (target as ValueRef).value = current
                Unit
            }
            13 -> {
                // Walks the node chain from tail to head over nodes carrying kind bit 8,
                // expanding delegating nodes, and feeds each semantics node into the shared settings.
                val chain = (target as LayoutNode).nodes
                // The walk is skipped entirely when the head's aggregateChildKindSet lacks bit 8.
                if (((chain.head as ModifierNodeBase).aggregateChildKindSet and 8) != 0) {
                    var child: ModifierNodeBase? = chain.tail as TailNode
                    while (child != null) {
                        if ((child.kindSet and 8) != 0) {
                            var node: ModifierNodeBase? = child
                            var stack: NodeVector? = null
                            while (node != null) {
                                if (node is SemanticsNodeModifier) {
                                    // A clearing node replaces the holder's settings with a fresh
                                    // object marked as clearing, so settings gathered before it
                                    // stay in the old object and later nodes write into the new
                                    // one.
                                    val clears = node.clearsDescendants()
                                    val holder = argument as ValueRef
                                    if (clears) {
                                        val settings = SemanticsSettings()
                                        holder.value = settings
                                        settings.isClearing = true
                                    }
                                    // A merging node sets the merge flag on whichever settings
                                    // object is current, which may be the one a clearing node just
                                    // created.
                                    if (node.mergesDescendants()) {
                                        (holder.value as SemanticsSettings).isMerging = true
                                    }
                                    node.applyTo(holder.value as SemanticsSettings)
                                } else if ((node.kindSet and 8) != 0 && node is DelegatingNodeBase) {
                                    // Counts the delegates that carry bit 8. A single match
                                    // becomes the next node directly. From a second match on, the
                                    // first match and every later one are pushed onto a lazily
                                    // created stack with room for 16.
                                    var del = node.delegate
                                    var delSingleLevel = 0
                                    while (del != null) {
                                        if ((del.kindSet and 8) != 0) {
                                            delSingleLevel++
                                            if (delSingleLevel == 1) {
                                                node = del
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ModifierNodeBase>(16))
                                                }
                                                if (node != null) {
                                                    stack.add(node)
                                                    node = null
                                                }
                                                stack.add(del)
                                            }
                                        }
                                        del = del.child
                                    }
                                    // With exactly one matching delegate the loop goes on with it
                                    // without touching the stack. With none or several, the next
                                    // node comes from the stack.
                                    if (delSingleLevel == 1) continue
                                }
                                // Takes the next pending node off the stack. Null, from an empty
                                // or never-created stack, ends the inner loop and moves on to the
                                // next node in the chain.
                                node = stack?.pop()
                            }
                        }
                        child = child.parent
                    }
                }
                Unit
            }
            // Overwrites the slot's content with the argument.
            17 -> {
                val holder = target as ValueSlot
                holder.value = argument as SlotContent
                Unit
            }
            else -> {
                // Fires only when the target state differs from the tracked value. It then
                // dispatches a change notice with code 1 to the listeners and asks the scope's
                // owner, if both exist, to invalidate that scope. Equal values do nothing.
                val channel = argument as TrackedValue
                val draft = channel.value
                val state = target as TrackedState
                if (state != draft) {
                    ListenerDispatch.dispatch(channel.listeners, ValueChangeNotice(state, 1))
                    val scope = channel.scope
                    if (scope != null) {
                        val owner = scope.owner
                        if (owner != null) {
                            owner.invalidate(scope, null)
                        }
                    }
                }
                Unit
            }
        }
    }

    /**
     * Builds kind 16, which runs first and then second.
     */
    constructor(first: () -> Any?, second: () -> Any?) : this(16, first, second)

    /**
     * Builds kind 18, with the controller as target and the entry as argument.
     */
    constructor(controller: BackStackController, entry: BackStackEntry, flag: Boolean) : this(18, controller, entry)
}
