// Stands in for Material's BottomSheetBehavior: keeps its state per sheet view and tells its callbacks of changes.
package com.google.android.material.bottomsheet

import android.view.View

class BottomSheetBehavior<V : View> private constructor(val view: V) {
    var state = STATE_HIDDEN
        set(value) { field = value; callbacks.forEach { it.onStateChanged(view, value) } }
    private val callbacks = ArrayList<BottomSheetCallback>()

    fun addBottomSheetCallback(callback: BottomSheetCallback) { callbacks.add(callback) }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_HIDDEN = 5
        const val STATE_HALF_EXPANDED = 6
        private val behaviors = java.util.WeakHashMap<View, BottomSheetBehavior<*>>()
        /**
         * Any view gets a behavior here, made on first use; Material's from throws unless the
         * view's CoordinatorLayout params hold one.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun <V : View> from(view: V): BottomSheetBehavior<V> = behaviors.getOrPut(view) { BottomSheetBehavior(view) } as BottomSheetBehavior<V>
    }
}
