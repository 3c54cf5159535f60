// Stands in for Media3's PlayerControlViewLayoutManager: the hide timer and the overflow animators.
package androidx.media3.ui;

import android.animation.ValueAnimator;

public class PlayerControlViewLayoutManager {
    public final ValueAnimator overflowShowAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator overflowHideAnimator = ValueAnimator.ofFloat(1f, 0f);

    public void resetHideTimer() {
    }
}
