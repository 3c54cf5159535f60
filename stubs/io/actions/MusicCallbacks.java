// Stands in for Media3's Player: its track selection parameters.
package io.actions;

public interface MusicCallbacks extends PlayerHandle {
    TrackParameters getTrackParameters();

    void setTrackParameters(TrackParameters parameters);
}
