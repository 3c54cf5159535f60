// Stands in for RecyclerView's DefaultItemAnimator parts: the animator's pending batches and running lists, a pending move, and the move/add end listeners.
package io.actions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

open class ListItemAnimator {
    @JvmField val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    @JvmField val movesList = ArrayList<ArrayList<PendingMove>>()
    @JvmField var moveDuration = 250L
    @JvmField val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    @JvmField val additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    @JvmField var addDuration = 120L
}
class PendingMove(@JvmField val holder: RecyclerView.ViewHolder, @JvmField val fromX: Int, @JvmField val fromY: Int, @JvmField val toX: Int, @JvmField val toY: Int)

class MoveAnimationListener(val animator: ListItemAnimator, val holder: RecyclerView.ViewHolder, val deltaX: Int, val view: View, val deltaY: Int, val animation: ViewPropertyAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(a: Animator) { animation.setListener(null); animator.moveAnimations.remove(holder) }
}
class AddAnimationListener(val animator: ListItemAnimator, val holder: RecyclerView.ViewHolder, val view: View, val animation: ViewPropertyAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(a: Animator) { animation.setListener(null); animator.addAnimations.remove(holder) }
}
