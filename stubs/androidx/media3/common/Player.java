// Stands in for Media3's Player, as the control view holds it: isCommandAvailable and its track selection parameters; setVolume.
package androidx.media3.common;

public interface Player {
    boolean isCommandAvailable(int command);

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    void setVolume(float volume);
}
