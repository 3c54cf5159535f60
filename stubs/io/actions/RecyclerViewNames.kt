// Stands in for RecyclerView's DefaultItemAnimator parts: a pending move and the move/add end listeners.
package io.actions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class PendingMove(@JvmField val holder: RecyclerView.ViewHolder, @JvmField val fromX: Int, @JvmField val fromY: Int, @JvmField val toX: Int, @JvmField val toY: Int)

class MoveAnimationListener(val animator: DefaultItemAnimator, val holder: RecyclerView.ViewHolder, val deltaX: Int, val view: View, val deltaY: Int, val animation: ViewPropertyAnimator) : AnimatorListenerAdapter() {
    /**
     * Unlike the move listener in DefaultItemAnimator, this end handler neither reports the move
     * as finished nor checks whether all animations are done. It only clears the listener and
     * drops the holder.
     */
    override fun onAnimationEnd(a: Animator) { animation.setListener(null); animator.moveAnimations.remove(holder) }
}
class AddAnimationListener(val animator: DefaultItemAnimator, val holder: RecyclerView.ViewHolder, val view: View, val animation: ViewPropertyAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(a: Animator) { animation.setListener(null); animator.addAnimations.remove(holder) }
}
