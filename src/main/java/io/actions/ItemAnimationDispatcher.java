/*
 * A Runnable that starts one batch of pending RecyclerView item animations for a
 * DefaultItemAnimator. kind 0 treats the list as PendingMove records and animates each view's
 * translation back to zero. Any other kind treats the list as view holders and fades each view in
 * to alpha 1. Each holder is added to the animator's running list before its animation starts.
 * After the loop, the batch is cleared and removed from the animator's movesList or additionsList.
 */
package io.actions;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemAnimationDispatcher implements Runnable {
    public final int kind;
    public final DefaultItemAnimator owner;
    public final ArrayList pendingItems;

    public ItemAnimationDispatcher(DefaultItemAnimator animator, ArrayList pendingItems, int kind) {
        this.kind = kind;
        this.owner = animator;
        this.pendingItems = pendingItems;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList moves = this.pendingItems;
                Iterator it = moves.iterator();
                DefaultItemAnimator animator;
                while (true) {
                    boolean hasNext = it.hasNext();
                    animator = this.owner;
                    if (!hasNext) {
                        break;
                    }
                    PendingMove move = (PendingMove) it.next();
                    RecyclerView.ViewHolder holder = move.holder;
                    animator.getClass();
                    View view = holder.itemView;
                    // The deltas only decide which axes animate and are passed on to the listener.
                    // For example, fromX 10 and toX 40 give deltaX 30, so translationX animates to
                    // 0, while a deltaY of 0 leaves Y alone.
                    int deltaX = move.toX - move.fromX;
                    int deltaY = move.toY - move.fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animation = view.animate();
                    // The holder is recorded in moveAnimations before start, so the animator
                    // counts it as running from the first frame.
                    animator.moveAnimations.add(holder);
                    animation.setDuration(animator.moveDuration)
                            .setListener(new MoveAnimationListener(animator, holder, deltaX, view, deltaY, animation)).start();
                }
                // Clearing happens after iteration ends, because clearing during the loop would
                // make the iterator throw ConcurrentModificationException.
                moves.clear();
                animator.movesList.remove(moves);
                return;
            }
            default: {
                ArrayList additions = this.pendingItems;
                Iterator it = additions.iterator();
                DefaultItemAnimator animator;
                while (true) {
                    boolean hasNext = it.hasNext();
                    animator = this.owner;
                    if (!hasNext) {
                        break;
                    }
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) it.next();
                    animator.getClass();
                    View view = holder.itemView;
                    ViewPropertyAnimator animation = view.animate();
                    // As with moves, the holder is tracked in addAnimations before its fade
                    // starts.
                    animator.addAnimations.add(holder);
                    animation.alpha(1.0f).setDuration(animator.addDuration)
                            .setListener(new AddAnimationListener(animator, holder, view, animation)).start();
                }
                additions.clear();
                animator.additionsList.remove(additions);
                return;
            }
        }
    }
}
