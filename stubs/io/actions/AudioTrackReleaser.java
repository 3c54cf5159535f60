// Stands in for Media3 DefaultAudioSink's static release state (lock, pending count, executor).
package io.actions;

import java.util.concurrent.ExecutorService;

public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
