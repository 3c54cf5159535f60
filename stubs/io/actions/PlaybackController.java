// Stands in for Media3's Player: isCommandAvailable.
package io.actions;

public interface PlaybackController extends PlayerHandle {
    boolean isCommandAvailable(int command);
}
