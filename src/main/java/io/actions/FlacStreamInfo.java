/*
 * Holds a FLAC stream's STREAMINFO values (block and frame size bounds, sample rate, channel
 * count, bit depth and total sample count). They are either passed in or read bit by bit from 18
 * bytes of a buffer. Both constructors derive sampleRateCode and pcmEncoding through the two
 * static lookup methods. buildFormat combines these values with caller-supplied metadata into a
 * media3 Format for audio/flac, and getDurationUs turns the sample count into microseconds.
 */
package io.actions;

import androidx.media3.common.C;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;

import java.util.Collections;

public final class FlacStreamInfo {
    public final int minBlockSize;
    public final int maxBlockSize;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    /**
     * Code from sampleRateToCode, or -1 when the rate is not one of its eleven listed values.
     */
    public final int sampleRateCode;
    public final int channels;
    public final int bitsPerSample;
    /**
     * Code from pcmEncodingForBits, -1 for depths other than 8, 12, 16, 20, 24 and 32; buildFormat
     * does not read this field and asks Util.getPcmEncoding instead.
     */
    public final int pcmEncoding;
    public final long totalSamples;
    public final SeekTableEntry seekTable;
    /**
     * Null from the byte-parsing constructor; buildFormat appends the caller's transform to it
     * when it is set.
     */
    public final OutputTransform outputTransform;

    public FlacStreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, SeekTableEntry seekTableEntry, OutputTransform outputTransform) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.sampleRateCode = sampleRateToCode(sampleRate);
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.pcmEncoding = pcmEncodingForBits(bitsPerSample);
        this.totalSamples = totalSamples;
        this.seekTable = seekTableEntry;
        this.outputTransform = outputTransform;
    }

    /**
     * Reading starts at byte offset and consumes 144 bits (18 bytes). Channel count and bit
     * depth are stored minus one. A 3-bit value of 1 therefore means 2 channels, and a 5-bit value
     * of 15 means 16 bits.
     */
    public FlacStreamInfo(byte[] buffer, int offset) {
        // The reader spans the whole buffer and is positioned by skipping bits, so offset 4 skips
        // 32 bits; the fields then occupy the 18 bytes from offset onward.
        BitReader reader = new BitReader(buffer, buffer.length);
        reader.skipBits(offset * 8);
        this.minBlockSize = reader.readBits(16);
        this.maxBlockSize = reader.readBits(16);
        this.minFrameSize = reader.readBits(24);
        this.maxFrameSize = reader.readBits(24);
        // 20 bits allow rates up to 1,048,575 Hz.
        this.sampleRate = reader.readBits(20);
        this.sampleRateCode = sampleRateToCode(this.sampleRate);
        this.channels = reader.readBits(3) + 1;
        this.bitsPerSample = reader.readBits(5) + 1;
        this.pcmEncoding = pcmEncodingForBits(this.bitsPerSample);
        // 36 bits exceed an int, hence readBitsLong; a value of 0 makes getDurationUs report
        // C.TIME_UNSET.
        this.totalSamples = reader.readBitsLong(36);
        this.seekTable = null;
        this.outputTransform = null;
    }

    public final androidx.media3.common.Format buildFormat(byte[] metadata, OutputTransform outputTransform) {
        // Overwrites byte 4 of the caller's array with -128 (0x80, only the top bit set). The same
        // array becomes the initialization data, so the caller sees the change, and the array must
        // hold at least 5 bytes.
        metadata[4] = -128;

        // A maxFrameSize of 0 or less becomes -1 rather than a size.
        int maxInputSize = maxFrameSize <= 0 ? -1 : maxFrameSize;
        // Own transform first, then the argument appended; with no own transform the argument is
        // used alone and may itself be null.
        OutputTransform transform = this.outputTransform != null ? this.outputTransform.append(outputTransform) : outputTransform;

        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = MimeTypes.normalize("audio/flac");
        builder.maxInputSize = maxInputSize;
        builder.channelCount = channels;
        builder.sampleRate = sampleRate;
        builder.pcmEncoding = Util.getPcmEncoding(bitsPerSample);
        builder.initializationData = Collections.singletonList(metadata);
        builder.outputTransform = transform;
        return new androidx.media3.common.Format(builder);
    }

    public final long getDurationUs() {
        // Example: 441,000 samples at 44,100 Hz give 441,000 × 1,000,000 / 44,100 = 10,000,000 µs.
        // The product is taken in long before dividing; a sampleRate of 0 with samples present
        // throws ArithmeticException.
        return this.totalSamples == 0L ? C.TIME_UNSET : (this.totalSamples * 1000000L) / this.sampleRate;
    }

    /**
     * Maps bit depth to a small encoding code, e.g. 16 → 4 and 24 → 6; any other depth, such as
     * 10, gives -1.
     */
    public static int pcmEncodingForBits(int bitsPerSample) {
        switch (bitsPerSample) {
            case 8:
                return 1;
            case 12:
                return 2;
            case 16:
                return 4;
            case 20:
                return 5;
            case 24:
                return 6;
            case 32:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Maps a rate to its code, e.g. 44100 → 9 and 88200 → 1; unlisted rates such as 11025 leave
     * code at -1.
     */
    public static int sampleRateToCode(int sampleRate) {
        int code = -1;
        switch (sampleRate) {
            case 8000:
                code = 4;
                break;
            case 16000:
                code = 5;
                break;
            case 22050:
                code = 6;
                break;
            case 24000:
                code = 7;
                break;
            case 32000:
                code = 8;
                break;
            case 44100:
                code = 9;
                break;
            case 48000:
                code = 10;
                break;
            case 96000:
                code = 11;
                break;
            case 88200:
                code = 1;
                break;
            case 176400:
                code = 2;
                break;
            case 192000:
                code = 3;
                break;
        }
        return code;
    }
}
