// Stands in for Media3's PlayerView (showImage: the image output's posted step, which shows a bitmap frame).
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public Bitmap image;

    public PlayerView(Context context) {
        super(context);
    }

    public static void showImage(PlayerView view, Bitmap bitmap) {
        view.image = bitmap;
    }
}
