// Stands in for the Media3 (transformer, source, track selection, HLS, FLAC), Guava list, Firebase Remote Config and Compose lazy-list names that the export renderer and the Media3 files use.
package io.actions

import androidx.media3.common.Format

// Guava ImmutableList / ImmutableMap / Iterables
class FrozenMap<K, V>(map: Map<K, V>) : Map<K, V> by map.toMap() {
    companion object { @JvmStatic fun <K, V> copyOf(map: Map<K, V>) = FrozenMap(map) }
}

// Media3 MediaPeriod, SequenceableLoader, LoadingInfo, SampleStream
interface LoadableSource {
    fun continueLoading(info: LoadRequestInfo): Boolean
    fun getNextLoadPosition(): Long
    fun isLoading(): Boolean
    fun getBufferedPosition(): Long
    fun reevaluateBuffer(position: Long)
}
interface LoadableSourceCallback { fun onContinueLoadingRequested(source: LoadableSource) }
interface PeriodCallback : LoadableSourceCallback { fun onPrepared(period: TimedPeriod) }
interface TimedPeriod : LoadableSource {
    fun readDiscontinuity(): Long
    fun getTrackGroups(): TrackGroupList
    fun maybeThrowPrepareError()
    fun prepare(callback: PeriodCallback, position: Long)
    fun seekTo(position: Long): Long
    fun getAdjustedSeekPosition(position: Long, seekSettings: SeekSettings): Long
    fun selectTracks(selections: Array<TrackChoice?>, retainFlags: BooleanArray, streams: Array<StreamSource?>, resetFlags: BooleanArray, position: Long): Long
    fun discardBuffer(position: Long)
}
class LoadRequestInfoBuilder(unused: Int) {
    @JvmField var speed = 1f
    @JvmField var rebufferTime = 0L
    @JvmField var playbackPosition = 0L
}
class LoadRequestInfo(builder: LoadRequestInfoBuilder) {
    @JvmField val speed = builder.speed
    @JvmField val rebufferTime = builder.rebufferTime
    @JvmField val playbackPosition = builder.playbackPosition
}
class TrackGroupList(private val groups: Array<MediaTrackGroup?> = emptyArray()) { val length get() = groups.size; fun get(index: Int) = groups[index] }
class SeekSettings
interface TrackChoice
interface StreamSource
class OffsetStreamSource(@JvmField val stream: StreamSource, val timeOffset: Long) : StreamSource

// Media3 DefaultTrackSelector (TrackInfo, Parameters, helpers), Guava ComparisonChain and Ordering
class MediaTrackGroup(private vararg val formats: Format) { fun getFormat(index: Int) = formats[index] }
abstract class TrackCandidate(val rendererIndex: Int, val trackGroup: MediaTrackGroup, val trackIndex: Int) {
    @JvmField val format: Format = trackGroup.getFormat(trackIndex)
    abstract fun getSelectionFlags(): Int
    abstract fun isSameTrackGroup(candidate: TrackCandidate): Boolean
}
class SelectionParameters {
    @JvmField var useWideSupportMask = false
    @JvmField var preferredLanguages = FrozenList<String>(emptyList())
    @JvmField var preferredMimeTypes = FrozenList<String>(emptyList())
    @JvmField var maxChannelCount = Int.MAX_VALUE
    @JvmField var maxSampleRate = Int.MAX_VALUE
    @JvmField var allowExceedingCapabilities = false
    @JvmField var allowExceedingLimits = false
    @JvmField var audioOptions = Any()
    @JvmField var limitBitrate = false
    @JvmField var multiSelectionAllowed = true
}
fun interface FormatFilter { fun apply(format: Format): Boolean }
open class OrderRule(private val comparator: Comparator<Any?>) : Comparator<Any?> by comparator {
    override fun reversed() = OrderRule(comparator.reversed())
}
@Suppress("UNCHECKED_CAST")
private val natural = Comparator<Any?> { a, b -> compareValues(a as Comparable<Any>?, b as Comparable<Any>?) }
class AscendingOrder private constructor() : OrderRule(natural) { companion object { @JvmField val INSTANCE = AscendingOrder() } }
class ReverseOrder private constructor() : OrderRule(natural.reversed()) { companion object { @JvmField val INSTANCE = ReverseOrder() } }
class CompareChain private constructor(private val value: Int) {
    fun compareBooleans(a: Boolean, b: Boolean) = if (value != 0) this else CompareChain(a.compareTo(b))
    fun compareInts(a: Int, b: Int) = if (value != 0) this else CompareChain(a.compareTo(b))
    fun compareWith(a: Any?, b: Any?, order: OrderRule) = if (value != 0) this else CompareChain(order.compare(a, b))
    fun result() = value
    companion object { @JvmField val START = CompareChain(0) }
}
object TrackSelectorUtils {
    @JvmField val FORMAT_ORDERING = AscendingOrder.INSTANCE
    @JvmStatic fun normalizeLanguage(language: String?) = language?.lowercase()
    /**
     * Returns only 4, when the normalized languages are equal, or 0, and ignores
     * allowUndetermined; Media3 also gives partial scores for matching primary languages, and for
     * an undetermined language when that is allowed.
     */
    @JvmStatic fun matchScore(format: Format, language: String?, allowUndetermined: Boolean) =
        if (language != null && normalizeLanguage(format.language) == normalizeLanguage(language)) 4 else 0
    @JvmStatic fun roleFlagScore(roleFlags: Int, preferred: Int) = Integer.bitCount(roleFlags and preferred)
}
object SupportFlags {
    @JvmStatic fun isSupported(support: Int, allowExceedsCapabilities: Boolean) = (support and 7) == 4 || allowExceedsCapabilities && (support and 7) == 3
    @JvmStatic fun hardwareSupport(support: Int) = support and 128
    @JvmStatic fun decoderSupport(support: Int) = support and 64
}
/**
 * Returns only the default locale's language, whereas Media3's Util.getSystemLanguageCodes lists
 * every locale in the system locale list.
 */
object SystemInfo { @JvmStatic fun preferredCodes() = arrayOf(java.util.Locale.getDefault().language) }

// Media3 HlsPlaylist and HlsMediaPlaylist parts
abstract class PlaylistBase(val baseUri: String, val tags: List<*>, val hasIndependentSegments: Boolean) {
    abstract fun copy(list: List<*>): Any
}
open class TimedSegment(@JvmField val startTime: Long, @JvmField val duration: Long)
class PlaylistSegment(startTime: Long, duration: Long) : TimedSegment(startTime, duration)
class PlaylistPart(startTime: Long, duration: Long) : TimedSegment(startTime, duration)
class PlaylistControl

// Media3 ParsableBitArray, Metadata, FlacStreamMetadata.SeekTable, Format.Builder
class BitReader(private val data: ByteArray, private val limit: Int) {
    private var position = 0
    fun skipBits(bits: Int) { position += bits }
    fun readBitsLong(bits: Int): Long {
        var value = 0L
        repeat(bits) { value = (value shl 1) or ((data[position / 8].toInt() shr (7 - position % 8)) and 1).toLong(); position++ }
        return value
    }
    fun readBits(bits: Int) = readBitsLong(bits).toInt()
}
class SeekTableEntry
class OutputTransform(val entries: List<Any?>) { fun append(other: OutputTransform?) = OutputTransform(entries + other?.entries.orEmpty()) }
class FormatBuilder {
    @JvmField var sampleMimeType: String? = null
    @JvmField var maxInputSize = -1
    @JvmField var channelCount = -1
    @JvmField var sampleRate = -1
    @JvmField var pcmEncoding = -1
    @JvmField var initializationData: List<ByteArray> = emptyList()
    @JvmField var outputTransform: OutputTransform? = null
}

// Firebase Remote Config (ConfigAutoFetch's listeners, storage, exceptions, retry)
fun interface UpdateListener { fun onError() }
class ConfigMetadata(val preferences: android.content.SharedPreferences)
class ConfigStorage(val metadata: ConfigMetadata)
class ConfigClientException(message: String) : Exception(message)
class ConfigServerException(message: String, cause: Throwable?) : Exception(message, cause)
class FetchRetryTask(val renderer: VideoRenderer, val retryCount: Int, val version: Long) : Runnable { override fun run() {} }

// Compose foundation lazy list (LazyListMeasuredItem, key index map, IntOffset)
class MeasuredItem(val key: Any?, val placeables: List<Any?>, val mainAxisSize: Int, val offset: Int, val isVertical: Boolean) {
    var nonScrollable = false
    fun getOffset(index: Int) = 0L
    /**
     * Records no placement and computes no offsets, unlike Compose's
     * LazyListMeasuredItem.position; getOffset above likewise always returns 0.
     */
    fun position(offset: Int, layoutWidth: Int, layoutHeight: Int) {}
}
/**
 * Composes and measures nothing: each call returns a new zero-size item with no placeables, keyed
 * by its index, unlike Compose's provider, which measures the item's content.
 */
class MeasuredItemProvider(val itemContent: Any?) { fun getAndMeasure(index: Int): MeasuredItem = MeasuredItem(index, emptyList(), 0, 0, true) }
interface KeyLookup { fun getIndex(key: Any?): Int }
object EmptyKeyIndexMap { @JvmField val INSTANCE = object : KeyLookup { override fun getIndex(key: Any?) = -1 } }
val ItemContent.keyIndexMap: KeyLookup get() = EmptyKeyIndexMap.INSTANCE
class ItemPlaceable { fun readParentData(): Any? = null }
class KeyIndexComparator(val map: KeyLookup, val kind: Int) : Comparator<MeasuredItem> {
    override fun compare(a: MeasuredItem, b: MeasuredItem) = map.getIndex(a.key).compareTo(map.getIndex(b.key))
}
object IntOffsets { fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL) }
object PackedOffsets { fun copy(x: Int, y: Int, mask: Int, offset: Long) = IntOffsets.pack(x, y) }
