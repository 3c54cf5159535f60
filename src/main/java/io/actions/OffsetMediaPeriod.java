/*
 * Wraps a media period so its timeline looks shifted by timeOffset. Positions passed in are
 * reduced by the offset, and positions returned are increased by it. The sentinels C.TIME_UNSET
 * and Long.MIN_VALUE pass through unshifted. prepare must come first: it stores the outer callback
 * and gives this wrapper to the inner period as its callback. As a result, prepared and
 * continue-loading events reach the outside with this wrapper as their source. selectTracks
 * unwraps OffsetStreamSource streams for the inner period and wraps new ones with the same offset.
 */
package io.actions;

import androidx.media3.common.C;

public final class OffsetMediaPeriod implements TimedPeriod, PeriodCallback {
    /**
     * Set by prepare; onPrepared and onContinueLoadingRequested dereference it, so they throw
     * NullPointerException if called before prepare.
     */
    public PeriodCallback callback;
    public final TimedPeriod period;
    public final long timeOffset;

    public OffsetMediaPeriod(TimedPeriod period, long timeOffset) {
        this.period = period;
        this.timeOffset = timeOffset;
    }

    @Override
    public final long readDiscontinuity() {
        long discontinuity = this.period.readDiscontinuity();
        if (discontinuity != C.TIME_UNSET) {
            // With an offset of 1,000, an inner discontinuity of 500 is reported as 1,500.
            return this.timeOffset + discontinuity;
        }
        return C.TIME_UNSET;
    }

    @Override
    public final boolean continueLoading(LoadRequestInfo info) {
        LoadRequestInfoBuilder builder = new LoadRequestInfoBuilder(0);
        builder.speed = info.speed;
        builder.rebufferTime = info.rebufferTime;
        // Only the playback position moves into inner time; speed and rebuffer time are copied
        // unchanged.
        builder.playbackPosition = info.playbackPosition - this.timeOffset;
        LoadRequestInfo shiftedInfo = new LoadRequestInfo(builder);
        return this.period.continueLoading(shiftedInfo);
    }

    @Override
    public final void onPrepared(TimedPeriod preparedPeriod) {
        PeriodCallback callback = this.callback;
        callback.getClass();
        // The wrapper is reported instead of preparedPeriod, so the outer callback sees the object
        // it prepared.
        callback.onPrepared(this);
    }

    @Override
    public final long getNextLoadPosition() {
        long position = this.period.getNextLoadPosition();
        // Long.MIN_VALUE marks the end of the source and must not be shifted, or it would stop
        // being the sentinel.
        if (position != Long.MIN_VALUE) {
            return this.timeOffset + position;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final boolean isLoading() {
        return this.period.isLoading();
    }

    @Override
    public final void onContinueLoadingRequested(LoadableSource source) {
        TimedPeriod sourcePeriod = (TimedPeriod) source;
        LoadableSourceCallback callback = this.callback;
        callback.getClass();
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final long seekTo(long position) {
        long timeOffset = this.timeOffset;
        // With an offset of 1,000, seeking to 5,000 asks the inner period for 4,000. If it settles
        // at 3,900, the result is 4,900.
        return this.period.seekTo(position - timeOffset) + timeOffset;
    }

    @Override
    public final TrackGroupList getTrackGroups() {
        return this.period.getTrackGroups();
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.period.maybeThrowPrepareError();
    }

    @Override
    public final void prepare(PeriodCallback callback, long position) {
        this.callback = callback;
        // This wrapper is passed as the inner callback, which is how inner events come back
        // through onPrepared.
        this.period.prepare(this, position - this.timeOffset);
    }

    @Override
    public final long getBufferedPosition() {
        long bufferedPosition = this.period.getBufferedPosition();
        if (bufferedPosition != Long.MIN_VALUE) {
            return this.timeOffset + bufferedPosition;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final void reevaluateBuffer(long position) {
        this.period.reevaluateBuffer(position - this.timeOffset);
    }

    @Override
    public final long getAdjustedSeekPosition(long position, SeekSettings seekSettings) {
        long timeOffset = this.timeOffset;
        return this.period.getAdjustedSeekPosition(position - timeOffset, seekSettings) + timeOffset;
    }

    @Override
    public final long selectTracks(TrackChoice[] selections, boolean[] retainFlags, StreamSource[] streams, boolean[] resetFlags, long position) {
        // Unwrap the offset streams before handing them to the wrapped period.
        StreamSource[] innerStreams = new StreamSource[streams.length];
        int index = 0;
        int i = 0;
        while (true) {
            int length = streams.length;
            StreamSource inner = null;
            if (i >= length) {
                break;
            }
            // Every non-null stream passed in must be an OffsetStreamSource, or the cast throws
            // ClassCastException.
            OffsetStreamSource wrapper = (OffsetStreamSource) streams[i];
            if (wrapper != null) {
                inner = wrapper.stream;
            }
            innerStreams[i] = inner;
            i++;
        }
        long timeOffset = this.timeOffset;
        long result = this.period.selectTracks(selections, retainFlags, innerStreams, resetFlags, position - timeOffset);
        // Rewrap any stream that changed.
        while (index < streams.length) {
            StreamSource inner = innerStreams[index];
            if (inner == null) {
                streams[index] = null;
            } else {
                StreamSource current = streams[index];
                // An existing wrapper is kept when its inner stream did not change, so unchanged
                // streams keep the same object.
                if (current == null || ((OffsetStreamSource) current).stream != inner) {
                    streams[index] = new OffsetStreamSource(inner, timeOffset);
                }
            }
            index++;
        }
        return result + timeOffset;
    }

    @Override
    public final void discardBuffer(long position) {
        this.period.discardBuffer(position - this.timeOffset);
    }
}
