// Stands in for Media3's PlayerControlView.SettingViewHolder: its control view and adapter position.
package io.actions;

import androidx.media3.ui.PlayerControlView;

public class SettingsItemHolder {
    public PlayerControlView controlView;
    public int position = -1;

    public int getBindingAdapterPosition() {
        return position;
    }
}
