package io.actions;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.Kbzqao;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts one batch of queued item animations. Kind 0 treats the list as PendingMove entries, and
 * any other kind treats it as ViewHolders to fade in.
 */
public final class ItemAnimationDispatcher implements Runnable {
    public final int kind;
    public final ListItemAnimator owner;
    public final ArrayList pendingItems;

    public ItemAnimationDispatcher(ListItemAnimator animator, ArrayList arrayList, int i) {
        this.kind = i;
        this.owner = animator;
        this.pendingItems = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList moves = this.pendingItems;
                Iterator it = moves.iterator();
                ListItemAnimator animator;
                while (true) {
                    boolean hasNext = it.hasNext();
                    animator = this.owner;
                    if (!hasNext) {
                        break;
                    }
                    PendingMove move = (PendingMove) it.next();
                    Kbzqao holder = move.holder;
                    animator.getClass();
                    View view = holder.itemView;
                    // Each delta is target minus start. For example, fromX 10 and toX 40 give
                    // deltaX 30. Only an axis with a nonzero delta gets its translation animated
                    // back to 0.
                    int deltaX = move.toX - move.fromX;
                    int deltaY = move.toY - move.fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animation = view.animate();
                    // The holder joins moveAnimations before start(), so it is already tracked
                    // when the listener receives its callbacks.
                    animator.moveAnimations.add(holder);
                    animation.setDuration(animator.moveDuration)
                            .setListener(new MoveAnimationListener(animator, holder, deltaX, view, deltaY, animation)).start();
                }
                // The batch is emptied and detached from movesList only after every move in it has
                // been started.
                moves.clear();
                animator.movesList.remove(moves);
                return;
            }
            default: {
                ArrayList additions = this.pendingItems;
                Iterator it2 = additions.iterator();
                ListItemAnimator animator2;
                while (true) {
                    boolean hasNext2 = it2.hasNext();
                    animator2 = this.owner;
                    if (!hasNext2) {
                        break;
                    }
                    Kbzqao holder2 = (Kbzqao) it2.next();
                    animator2.getClass();
                    View view2 = holder2.itemView;
                    ViewPropertyAnimator animation2 = view2.animate();
                    animator2.addAnimations.add(holder2);
                    // Each addition fades to alpha 1 over addDuration, and the holder is tracked
                    // in addAnimations first.
                    animation2.alpha(1.0f).setDuration(animator2.addDuration)
                            .setListener(new AddAnimationListener(animator2, holder2, view2, animation2)).start();
                }
                additions.clear();
                animator2.additionsList.remove(additions);
                return;
            }
        }
    }
}
