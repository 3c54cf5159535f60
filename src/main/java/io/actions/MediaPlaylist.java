/*
 * Holds an immutable media playlist: header values plus frozen segments, parts, reports and extra
 * entries. The constructor also works out the total duration from the last part, or else the last
 * segment. It then clamps the requested start offset into that duration. copy returns this same
 * instance whatever list it is given.
 */
package io.actions;

import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class MediaPlaylist extends PlaylistBase {
    public final int playlistType;
    public final long startTime;
    public final boolean preciseStart;
    public final boolean hasSequenceNumber;
    public final int sequenceNumber;
    public final long mediaSequence;
    public final int version;
    public final long targetDuration;
    public final long partTargetDuration;
    public final boolean hasEndTag;
    public final boolean hasProgramDateTime;
    public final DrmInitData drmInitData;
    public final FrozenList segments;
    public final FrozenList parts;
    public final FrozenMap reports;
    public final FrozenList extras;
    public final long totalDuration;
    public final long resolvedStartOffset;
    public final boolean hasNonNegativeStartOffset;
    public final PlaylistControl control;

    public MediaPlaylist(int playlistType, String uri, List tags, long startOffset, boolean preciseStart, long startTime, boolean hasSequenceNumber, int sequenceNumber, long mediaSequence, int version, long targetDuration, long partTargetDuration, boolean independentSegments, boolean hasEndTag, boolean hasProgramDateTime, DrmInitData drmInitData, List segmentList, List partList, PlaylistControl control, Map reportMap, List extraList) {
        super(uri, tags, independentSegments);
        long endTime;
        this.playlistType = playlistType;
        this.startTime = startTime;
        this.preciseStart = preciseStart;
        this.hasSequenceNumber = hasSequenceNumber;
        this.sequenceNumber = sequenceNumber;
        this.mediaSequence = mediaSequence;
        this.version = version;
        this.targetDuration = targetDuration;
        this.partTargetDuration = partTargetDuration;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        this.drmInitData = drmInitData;
        this.segments = FrozenList.copyOf(segmentList);
        this.parts = FrozenList.copyOf(partList);
        this.reports = FrozenMap.copyOf(reportMap);
        this.extras = FrozenList.copyOf(extraList);
        // The end of the last part, else of the last segment, gives the total duration.
        if (!partList.isEmpty()) {
            TimedSegment lastPart = (PlaylistPart) CollectionsKt.last(partList);
            endTime = lastPart.startTime + lastPart.duration;
        } else if (segmentList.isEmpty()) {
            // With no parts and no segments the playlist has zero length, so any non-negative
            // offset clamps to 0.
            endTime = 0L;
        } else {
            TimedSegment lastSegment = (PlaylistSegment) CollectionsKt.last(segmentList);
            endTime = lastSegment.startTime + lastSegment.duration;
        }
        this.totalDuration = endTime;
        // A negative start offset counts back from the end; C.TIME_UNSET means unset.
        this.resolvedStartOffset = startOffset != C.TIME_UNSET ? startOffset >= 0L ? Math.min(endTime, startOffset) : Math.max(0L, endTime + startOffset) : C.TIME_UNSET;
        // This tests the raw offset, so C.TIME_UNSET, which is negative, sets this flag to false.
        this.hasNonNegativeStartOffset = startOffset >= 0L;
        this.control = control;
    }

    @Override
    public final Object copy(List list) {
        return this;
    }
}
