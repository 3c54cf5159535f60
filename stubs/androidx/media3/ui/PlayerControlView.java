// Stands in for Media3's PlayerControlView: the player, the settings popup and its adapters, and its settings view holder.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.media3.common.Player;

public class PlayerControlView extends FrameLayout {
    public Player player;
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

    /** A settings list item: its control view and adapter position. */
    public static class SettingViewHolder {
        public PlayerControlView controlView;
        public int position = -1;

        public int getBindingAdapterPosition() {
            return position;
        }
    }

    /** A track list's adapter: its control view. */
    public static class TrackSelectionAdapter {
        public PlayerControlView controlView;
    }
}
