/*
 * Zero-argument callback bound to an AndroidComposeView whose invoke picks one of two bodies by
 * id. The hover body only reads the view's previousMotionEvent. It returns without effect when
 * that event is null or is neither hover-enter nor hover-move. Otherwise it stamps relayoutTime
 * with the current uptime and posts resendMotionEventRunnable, so the resend runs later on the
 * view's message queue rather than inside this call.
 */
package io.actions;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * With id 0, this re-posts the last hover event. Any other id delegates to
 * AndroidComposeView.runCallback.
 */
public final class HoverDispatchLambda extends Lambda<Object> implements Function0<Object> {
    public final int id;
    public final AndroidComposeView view;

    public HoverDispatchLambda(AndroidComposeView view, int id) {
        super(0);
        this.id = id;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                MotionEvent motionEvent = this.view.previousMotionEvent;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // Only hover-move and hover-enter events are re-posted.
                    if (actionMasked != MotionEvent.ACTION_HOVER_MOVE && actionMasked != MotionEvent.ACTION_HOVER_ENTER) {
                        return Unit.INSTANCE;
                    }
                    // relayoutTime is written before the post, so the value is already set when
                    // the posted runnable runs.
                    this.view.relayoutTime = SystemClock.uptimeMillis();
                    this.view.post(this.view.resendMotionEventRunnable);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                return AndroidComposeView.runCallback(this.view);
        }
    }
}
