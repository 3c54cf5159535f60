/*
 * Maps a case index to a one-argument function object, where each shared companion instance runs
 * one branch of invoke on its argument. Branches that use the argument cast it first, so an
 * argument of the wrong type throws ClassCastException. The layout branches request relayout,
 * remeasure or semantics invalidation. Other branches build grid spans, default values or store
 * updates. Two branches log a StoreCorruptedException and return a fresh PreferenceMap, and
 * getProcess supplies the process name for those log messages.
 */
package io.actions

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.ui.node.LayoutNode
import kotlin.jvm.internal.Lambda

/**
 * One shared instance per case index; invoke picks its behaviour from caseIndex alone. Indices
 * with no branch, including CASE_29, get the same GridItemSpan that the else branch returns.
 */
class SwitchLambda(arity: Int, val caseIndex: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Every instance has arity 1, and CASE_n carries caseIndex n, so the constant's name tells
     * which branch invoke takes.
     */
    companion object {
        val CASE_0 = SwitchLambda(1, 0)
        val CASE_1 = SwitchLambda(1, 1)
        val CASE_2 = SwitchLambda(1, 2)
        val CASE_3 = SwitchLambda(1, 3)
        val CASE_4 = SwitchLambda(1, 4)
        val CASE_5 = SwitchLambda(1, 5)
        val CASE_6 = SwitchLambda(1, 6)
        val CASE_7 = SwitchLambda(1, 7)
        val CASE_8 = SwitchLambda(1, 8)
        val CASE_9 = SwitchLambda(1, 9)
        val CASE_10 = SwitchLambda(1, 10)
        val CASE_11 = SwitchLambda(1, 11)
        val CASE_12 = SwitchLambda(1, 12)
        val CASE_13 = SwitchLambda(1, 13)
        val CASE_14 = SwitchLambda(1, 14)
        val CASE_15 = SwitchLambda(1, 15)
        val CASE_16 = SwitchLambda(1, 16)
        val CASE_17 = SwitchLambda(1, 17)
        val CASE_18 = SwitchLambda(1, 18)
        val CASE_19 = SwitchLambda(1, 19)
        val CASE_20 = SwitchLambda(1, 20)
        val CASE_21 = SwitchLambda(1, 21)
        val CASE_22 = SwitchLambda(1, 22)
        val CASE_23 = SwitchLambda(1, 23)
        val CASE_24 = SwitchLambda(1, 24)
        val CASE_25 = SwitchLambda(1, 25)
        val CASE_26 = SwitchLambda(1, 26)
        val CASE_27 = SwitchLambda(1, 27)
        val CASE_28 = SwitchLambda(1, 28)
        val CASE_29 = SwitchLambda(1, 29)
    }

    /**
     * The result may be a Boolean, Unit, a span, a new object or the argument itself, depending on
     * caseIndex, so callers must know which case they hold before casting it.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val action = (p1 as TaskStateSource)
                // Yields true when the source is not valid.
                !action.isValid()
            }
            // Cases 1 and 2 behave the same. Like the other branches on this type, they act only
            // when isAttached is true and otherwise return Unit.
            1, 2 -> {
                val node = p1 as LayoutNode
                if (node.isAttached) {
                    node.requestRelayout(false)
                }
                Unit
            }
            3, 4 -> {
                val node = p1 as LayoutNode
                if (node.isAttached) {
                    node.requestRemeasure(false)
                }
                Unit
            }
            5 -> {
                val node = p1 as LayoutNode
                if (node.isAttached) LayoutNode.requestLookaheadRelayout(node, false, 3)
                Unit
            }
            6 -> {
                val node = p1 as LayoutNode
                if (node.isAttached) LayoutNode.requestLookaheadRemeasure(node, false, 3)
                Unit
            }
            7 -> {
                val node = p1 as LayoutNode
                if (node.isAttached) {
                    node.invalidateSemantics()
                }
                Unit
            }
            8 -> {
                // The cast is this branch's only effect: a wrong argument type throws, and
                // otherwise Unit is returned.
                val g = (p1 as ScopeArgument)
                Unit
            }
            9 -> {
                ContextDefaults.DEFAULT
            }
            10 -> {
                // Cases 10, 11, 13, 14 and 15 build the same span from 2 as the else branch, and
                // each call builds it again.
                GridItemSpan(AppUtils.toSpanLong(2))
            }
            11 -> {
                GridItemSpan(AppUtils.toSpanLong(2))
            }
            12 -> {
                Unit
            }
            13 -> {
                GridItemSpan(AppUtils.toSpanLong(2))
            }
            14 -> {
                GridItemSpan(AppUtils.toSpanLong(2))
            }
            15 -> {
                GridItemSpan(AppUtils.toSpanLong(2))
            }
            16 -> {
                val k = (p1 as PropertyStore)
                Unit
            }
            17 -> {
                val store = p1 as PropertyStore
                // Resets the STATE property of the given store to ControlState.DEFAULT.
                PropertyKeys.STATE.setValue(store, ControlState.DEFAULT)
                Unit
            }
            18 -> {
                val iv = (p1 as EventArgument)
                Unit
            }
            19 -> {
                val map = (p1 as Map<*, *>)
                MapState(map)
            }
            20 -> {
                InitializerViewModel()
            }
            // Identity: the argument comes back unchanged, null included.
            21 -> p1
            22 -> {
                val trackType = (p1 as TrackInfo).type
                !TrackTypes.matches(trackType, 2)
            }
            23 -> {
                val store = p1 as PropertyStore
                store.set(PropertyKeys.MARKER, Unit)
                Unit
            }
            24 -> {
                val k = (p1 as LayoutNode).collapsedSemantics
                // A null collapsedSemantics counts as false.
                if (k != null) k.isMerged else false
            }
            25 -> {
                // True exactly for a null argument.
                if (p1 != null) false else true
            }
            26 -> {
                val e = p1 as StoreCorruptedException
                Log.w(
                    "FirebaseSessionsRepo",
                    "CorruptionException in sessions DataStore in ${getProcess()}.",
                    e
                )
                // The exception is logged rather than rethrown, and PreferenceMap(true) is
                // returned in its place.
                PreferenceMap(true)
            }
            27 -> {
                val e = p1 as StoreCorruptedException
                Log.w(
                    "SessionsSettings",
                    "CorruptionException in settings DataStore in ${getProcess()}.",
                    e
                )
                PreferenceMap(true)
            }
            28 -> {
                // This branch returns directly from invoke, and any entry that is not a
                // StoredEntry throws on the cast.
                return (p1 as StoredEntryHolder).entry as StoredEntry
            }
            else -> GridItemSpan(AppUtils.toSpanLong(2))
        }
    }
}

// Name of the current process, taken from the platform where the API level allows it, else from the fallback reader.
private fun getProcess(): String {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 and above read the name directly.
        return android.os.Process.myProcessName()
    }
    val processName = if (sdk >= Build.VERSION_CODES.P) Application.getProcessName() else null
    // Below API 28 the platform call is skipped; if it and readProcessName both give null, the
    // result is the empty string, so the log message never shows null.
    return processName ?: ProcessUtils.readProcessName() ?: ""
}
