// Stands in for Media3's PlayerControlView.TrackSelectionAdapter: its control view.
package io.actions;

import androidx.media3.ui.PlayerControlView;

public class TrackListAdapter {
    public PlayerControlView controlView;
}
