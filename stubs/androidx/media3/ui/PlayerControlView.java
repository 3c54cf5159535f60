// Stands in for Media3's PlayerControlView: the player, the settings popup and its adapters.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import io.actions.PlayerHandle;

public class PlayerControlView extends FrameLayout {
    public PlayerHandle player;
    /** The settings list adapter. */
    public final SettingsAdapter settingsAdapter = new SettingsAdapter();
    public final PopupWindow settingsWindow;
    public View settingsButton;
    public final Object playbackSpeedAdapter = new Object(), audioTrackSelectionAdapter = new Object();
    public boolean isFullScreen;
    /** The adapter the settings popup shows. */
    public Object shownAdapter;

    public PlayerControlView(Context context) {
        super(context);
        settingsWindow = new PopupWindow(context);
    }

    public void displaySettingsWindow(Object adapter, View anchor) {
        shownAdapter = adapter;
    }

    public void updateIsFullscreen(boolean fullscreen) {
        isFullScreen = fullscreen;
    }

    public static class SettingsAdapter {
        public final String[] descriptions = new String[2];
    }
}
