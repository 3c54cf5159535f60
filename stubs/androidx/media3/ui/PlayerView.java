// Stands in for Media3's PlayerView (US2fMa: show an image output frame).
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public Bitmap image;

    public PlayerView(Context context) {
        super(context);
    }

    public static void US2fMa(PlayerView view, Bitmap bitmap) {
        view.image = bitmap;
    }
}
