// Stands in for Media3's PlayerControlView under its obfuscated member names: the player, the settings popup and its adapters.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import io.actions.PlayerHandle;

public class PlayerControlView extends FrameLayout {
    /** The player. */
    public PlayerHandle W2Tqmr;
    /** The settings list adapter. */
    public final SettingsAdapter r3bm7D = new SettingsAdapter();
    /** The settings popup. */
    public final PopupWindow o84dkI;
    /** The settings button. */
    public View enoHGA;
    /** The playback speed and audio track adapters. */
    public final Object aduE8t = new Object(), pfoG9i = new Object();
    /** Whether the player is full screen. */
    public boolean a;
    /** The adapter the settings popup shows. */
    public Object shownAdapter;

    public PlayerControlView(Context context) {
        super(context);
        o84dkI = new PopupWindow(context);
    }

    /** displaySettingsWindow(adapter, anchor). */
    public void iXT2ys(Object adapter, View anchor) {
        shownAdapter = adapter;
    }

    /** updateIsFullscreen(fullscreen). */
    public void hlKFOi(boolean fullscreen) {
        a = fullscreen;
    }

    public static class SettingsAdapter {
        public final String[] descriptions = new String[2];
    }
}
