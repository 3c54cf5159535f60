/*
 * Walks every descendant view lazily, depth-first in child order, yielding each parent before its
 * children.
 */
package io.actions

import android.view.View
import android.view.ViewGroup

fun ViewGroup.viewTreeSequence(): Sequence<View> =
    sequence {
        for (i in 0 until childCount) {
            getChildAt(i).let {
                yield(it)
                if (it is ViewGroup) yieldAll(it.viewTreeSequence())
            }
        }
    }
