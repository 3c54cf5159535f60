/*
 * Scores one audio track format against the selection parameters and the device support bits, so
 * that candidates can be ranked and grouped. The constructor works out every ranking input once
 * and stores it in a final field: language match, role score, codec efficiency, sample rate,
 * bitrate, channel count, limit checks, preferred-code and preferred-mime positions, support bits
 * and an overall support level. compareDetails chains these fields in a fixed priority order. It
 * orders sample rate, bitrate and channel count with FORMAT_ORDERING or its reverse, depending on
 * whether this candidate is supported and within limits. isSameTrackGroup decides whether two
 * candidates can be taken as one group.
 */
package io.actions;

import android.text.TextUtils;

import androidx.media3.common.Format;

import java.util.Objects;

/**
 * The Comparable is raw, so compareTo casts its argument, and comparing against any other type
 * throws ClassCastException.
 */
public final class AudioFormatCandidate extends TrackCandidate implements Comparable {
    public final SelectionParameters selectionParams;
    public final boolean mixedMimeTypesAllowed;
    public final String language;
    public final boolean isFormatSupported;
    public final int languageIndex;
    public final int languageScore;
    public final int roleFlags;
    public final boolean isMainTrack;
    public final boolean hasDefaultFlag;
    public final boolean isHighEfficiencyCodec;
    public final int sampleRate;
    public final int bitrate;
    public final int channelCount;
    public final boolean withinLimits;
    public final int mimeTypeIndex;
    public final int mimeTypeScore;
    public final int codecIndex;
    public final boolean hasFlag128;
    public final boolean hasFlag64;
    public final int supportLevel;

    public AudioFormatCandidate(int rendererIndex, MediaTrackGroup trackGroup, int trackIndex, SelectionParameters selectionParams, int trackTypeSupport, boolean isDefaultSelectionFlag, FormatFilter viewportFilter, int orientationMaskSupport) {
        super(rendererIndex, trackGroup, trackIndex);
        // Level 2 is the highest support level. level stays 0 unless the capability and limit
        // checks at the end of the constructor pass.
        int fullSupport = 2;
        int level = 0;
        this.selectionParams = selectionParams;
        // The mask is ANDed with trackTypeSupport at the end, and a zero result caps the level at
        // 1. For example, support 8 with mask 16 gives 0, so the level is 1; with mask 24 it gives
        // 8, so this check does not cap the level.
        int supportMask = selectionParams.useWideSupportMask ? 24 : 16;
        this.mixedMimeTypesAllowed = false;
        this.language = TrackSelectorUtils.normalizeLanguage(this.format.language);
        this.isFormatSupported = SupportFlags.isSupported(trackTypeSupport, false);
        int languagePosition = 0;
        int codecPosition;
        int languageMatch;
        // Finds the first preferred language with a positive matchScore and keeps its index and
        // score. If none matches, including when the list is empty, the index becomes MAX_VALUE
        // and the score 0, so under the reversed index comparison an unmatched track ranks after
        // any matched one.
        while (true) {
            FrozenList preferredLanguages = selectionParams.preferredLanguages;
            int size = preferredLanguages.size();
            // Besides serving as the loop's sentinel, this MAX_VALUE stays in codecPosition and
            // becomes codecIndex when no preferred mime type matches further down.
            codecPosition = Integer.MAX_VALUE;
            if (languagePosition >= size) {
                languageMatch = 0;
                languagePosition = Integer.MAX_VALUE;
                break;
            }
            languageMatch = TrackSelectorUtils.matchScore(this.format, (String) preferredLanguages.get(languagePosition), false);
            if (languageMatch > 0) {
                break;
            }
            languagePosition++;
        }
        this.languageIndex = languagePosition;
        this.languageScore = languageMatch;
        this.roleFlags = TrackSelectorUtils.roleFlagScore(this.format.roleFlags, 0);
        Format format = this.format;
        int flags = format.roleFlags;
        // A track counts as main when it has no role flags or has bit 1 set: roleFlags 0 gives
        // true, 2 gives false and 3 gives true.
        this.isMainTrack = flags == 0 || (flags & 1) != 0;
        this.hasDefaultFlag = (format.selectionFlags & 1) != 0;
        String mimeType = format.sampleMimeType;
        boolean highEfficiency;
        // A null mime type is treated as not high-efficiency rather than reaching the switch.
        if (mimeType != null) {
            switch (mimeType) {
                case "audio/eac3-joc":
                case "audio/ac4":
                case "audio/iamf":
                    highEfficiency = true;
                    break;
                default:
                    highEfficiency = false;
                    break;
            }
        } else {
            highEfficiency = false;
        }
        this.isHighEfficiencyCodec = highEfficiency;
        Format currentFormat = this.format;
        this.sampleRate = currentFormat.sampleRate;
        this.bitrate = currentFormat.bitrate;
        this.channelCount = currentFormat.channelCount;
        // A value of -1 means unknown and passes its check. For example, channelCount 6 against
        // maxChannelCount 2 fails. viewportFilter runs only if both numeric checks pass, because
        // && short-circuits.
        this.withinLimits = (this.channelCount == -1 || this.channelCount <= selectionParams.maxChannelCount)
                && (this.sampleRate == -1 || this.sampleRate <= selectionParams.maxSampleRate)
                && viewportFilter.apply(currentFormat);
        // Uses the same first-match search as the language loop, over the codes from SystemInfo.
        // The match index and score become mimeTypeIndex and mimeTypeScore, or MAX_VALUE and 0
        // when nothing matches.
        String[] codes = SystemInfo.preferredCodes();
        int codePosition = 0;
        int codeMatch;
        while (true) {
            if (codePosition >= codes.length) {
                codeMatch = 0;
                codePosition = Integer.MAX_VALUE;
                break;
            }
            codeMatch = TrackSelectorUtils.matchScore(this.format, codes[codePosition], false);
            if (codeMatch > 0) {
                break;
            }
            codePosition++;
        }
        this.mimeTypeIndex = codePosition;
        this.mimeTypeScore = codeMatch;
        // An exact string match of sampleMimeType against preferredMimeTypes; the first hit's
        // index becomes codecIndex. A null mime type never matches, which leaves the MAX_VALUE set
        // earlier.
        int position = 0;
        while (true) {
            FrozenList preferredMimeTypes = selectionParams.preferredMimeTypes;
            if (position >= preferredMimeTypes.size()) {
                break;
            }
            String sampleMimeType = this.format.sampleMimeType;
            if (sampleMimeType != null && sampleMimeType.equals(preferredMimeTypes.get(position))) {
                codecPosition = position;
                break;
            }
            position++;
        }
        this.codecIndex = codecPosition;
        this.hasFlag128 = SupportFlags.hardwareSupport(trackTypeSupport) == 128;
        this.hasFlag64 = SupportFlags.decoderSupport(trackTypeSupport) == 64;
        SelectionParameters params = this.selectionParams;
        // Level 0 unless the track is supported (with exceeding capabilities allowed as the params
        // say) and is either within limits or allowed to exceed them. It drops to 1 on any of
        // these: no strict support, outside limits, unknown bitrate, limitBitrate, a default flag
        // when multi-selection is off, or a zero mask hit. For example, strict support within
        // limits with bitrate 128000 and a mask hit gives 2.
        if (SupportFlags.isSupported(trackTypeSupport, params.allowExceedingCapabilities)) {
            boolean limitsMet = this.withinLimits;
            if (limitsMet || params.allowExceedingLimits) {
                // getClass here only throws NullPointerException when audioOptions is null; its
                // result is discarded.
                params.audioOptions.getClass();
                level = !SupportFlags.isSupported(trackTypeSupport, false) || !limitsMet || this.format.bitrate == -1 || params.limitBitrate
                        || !params.multiSelectionAllowed && isDefaultSelectionFlag || (supportMask & trackTypeSupport) == 0 ? 1 : fullSupport;
            }
        }
        this.supportLevel = level;
    }

    @Override
    public final int getSelectionFlags() {
        return this.supportLevel;
    }

    public final int compareDetails(AudioFormatCandidate other) {
        boolean isFormatSupported = this.isFormatSupported;
        boolean withinLimits = this.withinLimits;
        OrderRule ordering;
        // Only a candidate that is both within limits and supported orders sample rate, bitrate
        // and channel count by FORMAT_ORDERING itself; every other candidate uses its reverse.
        // This choice is based on this candidate alone, not on other.
        if (withinLimits && isFormatSupported) {
            ordering = TrackSelectorUtils.FORMAT_ORDERING;
        } else {
            ordering = TrackSelectorUtils.FORMAT_ORDERING.reversed();
        }
        // The fields are chained in priority order, with format support first. Index fields such
        // as language, mime type and codec use ReverseOrder, so a smaller preference index ranks
        // higher, while scores and flags use the plain comparisons.
        CompareChain chain = CompareChain.START.compareBooleans(isFormatSupported, other.isFormatSupported);
        Integer ownLanguageIndex = languageIndex;
        Integer otherLanguageIndex = other.languageIndex;
        AscendingOrder.INSTANCE.getClass();
        ReverseOrder reverseOrder = ReverseOrder.INSTANCE;
        CompareChain chain2 = chain.compareWith(ownLanguageIndex, otherLanguageIndex, reverseOrder).compareInts(languageScore, other.languageScore)
                .compareInts(roleFlags, other.roleFlags).compareBooleans(hasDefaultFlag, other.hasDefaultFlag)
                .compareBooleans(isMainTrack, other.isMainTrack).compareWith(mimeTypeIndex, other.mimeTypeIndex, reverseOrder)
                .compareInts(mimeTypeScore, other.mimeTypeScore).compareBooleans(withinLimits, other.withinLimits)
                .compareWith(codecIndex, other.codecIndex, reverseOrder);
        selectionParams.getClass();
        CompareChain chain3 = chain2.compareBooleans(hasFlag128, other.hasFlag128).compareBooleans(hasFlag64, other.hasFlag64)
                .compareBooleans(isHighEfficiencyCodec, other.isHighEfficiencyCodec)
                .compareWith(sampleRate, other.sampleRate, ordering).compareWith(bitrate, other.bitrate, ordering);
        // Channel count is compared only when both languages are equal. Objects.equals also treats
        // two null languages as equal.
        return (Objects.equals(language, other.language)
                ? chain3.compareWith(Integer.valueOf(channelCount), Integer.valueOf(other.channelCount), ordering)
                : chain3).result();
    }

    @Override
    public final int compareTo(Object other) {
        // Casts to AudioFormatCandidate, so any other argument type throws ClassCastException.
        return compareDetails((AudioFormatCandidate) other);
    }

    /**
     * True only when both sample rate and channel count are known and equal, the mime types match and
     * are non-null, and both support flags agree. mixedMimeTypesAllowed is always false here, so
     * the mime type check always runs.
     */
    @Override
    public final boolean isSameTrackGroup(TrackCandidate candidate) {
        AudioFormatCandidate other = (AudioFormatCandidate) candidate;
        selectionParams.getClass();
        Format format = this.format;
        int ownSampleRate = format.sampleRate;
        if (ownSampleRate != -1) {
            Format otherFormat = other.format;
            if (ownSampleRate == otherFormat.sampleRate) {
                if (!mixedMimeTypesAllowed) {
                    String mimeType = format.sampleMimeType;
                    if (mimeType == null || !TextUtils.equals(mimeType, otherFormat.sampleMimeType)) {
                        return false;
                    }
                }
                int ownChannelCount = format.channelCount;
                if (ownChannelCount != -1 && ownChannelCount == otherFormat.channelCount) {
                    boolean otherFlag128 = other.hasFlag128;
                    if (hasFlag128 == otherFlag128 && hasFlag64 == other.hasFlag64) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
