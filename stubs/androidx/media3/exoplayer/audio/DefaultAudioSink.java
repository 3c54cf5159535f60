// Stands in for Media3 DefaultAudioSink's static release state (lock, pending count, executor).
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public final class DefaultAudioSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
