/*
 * Collects static helpers used across the app: Parcel field writers, Compose functions that build
 * the template preview screens, accessibility bounds collection over semantics nodes, coroutine
 * scope helpers, a TLS handshake reader, a transport stream timestamp reader and model asset file
 * handling. The Parcel writers share one layout. A fixed-size field gets writeHeader with its byte
 * count. A variable-size field gets beginVariableSize, then its payload, then finishVariableSize,
 * which patches the length back in. The Compose functions call downward: TemplateScreen calls
 * JsonTemplate, JsonTemplate calls rememberHolder, and TemplateItem calls TemplateList.
 */
package io.actions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.FillWholeMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.SpanStyle
import androidx.media3.common.util.ParsableByteArray
import coil.util.`_Lifecycles$awaitStarted$2$1`
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimatable
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.common.api.Status
import com.evnovik.typography.R
import com.evnovik.typography.room.RawTemplate
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONException
import org.json.JSONObject
import unnamed.ListSupplier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.CipherSuite
import okhttp3.TlsVersion

object AppUtils {

    @JvmField
    val SessionIdKey = AttributionKey<String>("session_id")

    @JvmStatic
    @JvmName("scopeOf")
    fun ensureJobScope(context: CoroutineContext): CoroutineScope {
        // The context is kept as is when it already holds a Job. Otherwise a new Job with no
        // parent is added, so cancelScope can cancel the returned scope and isScopeActive can read
        // its state. For example, a context holding only a dispatcher gets a fresh root Job, while
        // a context carrying a parent's Job shares that Job.
        return CoroutineScope(if (context.get(Job.Key) != null) context else context.plus(Job(null)))
    }

    @JvmStatic
    fun statusToResult(status: Status): ApiFailure {
        // A non-null resolution selects ResolvableApiFailure, and anything else gives a plain
        // ApiFailure.
        return if (status.resolution != null) ResolvableApiFailure(status) else ApiFailure(status)
    }

    /**
     * Packs a fixed-size header with the id in the low 16 bits and the byte size in the high 16.
     * For example, id = 3 and size = 8 give 0x00080003. A size of 0xFFFF would read as the
     * variable-size marker from beginVariableSize.
     */
    @JvmStatic
    fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        // Write out the tag and length
        parcel.writeInt(id or (size shl 16))
    }

    @JvmStatic
    fun tintDrawable(drawable: Drawable, tint: Int) {
        drawable.setTint(tint)
    }

    @JvmStatic
    fun ElementContent(elementViewState: ElementViewState, composer: Composer, changed: Int) {
        // The restart group lets Compose re-run only this function on recomposition. The block
        // stored at the end re-invokes it with the same state and changed flags.
        composer.startRestartGroup(1176192616)
        // Colors are read from the composition local twice, once for the container background and
        // once for the content color, so a change to that local recomposes this function.
        val colorsLocal = ColorLocals.localColors
        ScaffoldLayout.scaffold(
            null, null, null, null, null, 0,
            (composer.consume(colorsLocal) as AppColors).background,
            (composer.consume(colorsLocal) as AppColors).onBackground,
            null,
            ComposableLambdas.composableLambda(composer, -1045023623, ElementLambda(8, elementViewState)),
            composer, 805306368, 319
        )
        // endRestartGroup returns null when nothing in the group needs restarting, and then no
        // restart block is stored.
        composer.endRestartGroup()?.block = ElementRestart(elementViewState, changed, 10)
    }

    @JvmStatic
    fun cancelScope(scope: CoroutineScope, cause: CancellationException?) {
        // A scope with no Job in its context cannot be cancelled, so this fails at once with
        // IllegalStateException instead of doing nothing. A null cause lets the Job build its
        // default cancellation exception.
        val job = scope.coroutineContext.get(Job.Key)
            ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
        job.cancel(cause)
    }

    @JvmStatic
    fun parseAssetConfig(config: JSONObject?): ModelAsset? {
        // Stays null for a null config. It also stays null when any required key is missing,
        // including a missing thresholds array, because that failure lands in the outer catch.
        var asset: ModelAsset? = null
        if (config != null) {
            try {
                val useCase = config.getString("use_case")
                val assetUrl = config.getString("asset_uri")
                // rules_uri is optional, so a missing key gives the null default instead of
                // throwing.
                val rulesUri = config.optString("rules_uri", null)
                val version = config.getInt("version_id")
                val parser = ThresholdParser.instance
                val thresholdsJsonArray = config.getJSONArray("thresholds")
                var thresholds: FloatArray? = null
                // When CrashShieldHandler reports ThresholdParser or the parser as crashing, thresholds
                // stays null but the asset is still built.
                if (!CrashShieldHandler.isObjectCrashing(ThresholdParser::class.java)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(parser) && thresholdsJsonArray != null) {
                            try {
                                // The array is sized from the JSON length up front, so every slot
                                // exists even when a read is skipped; a skipped slot keeps the
                                // default 0f.
                                val values = FloatArray(thresholdsJsonArray.length())
                                val len = thresholdsJsonArray.length()
                                for (i in 0 until len) {
                                    try {
                                        // An entry that throws JSONException stays 0f. A
                                        // non-numeric value throws NumberFormatException, which
                                        // goes to CrashShieldHandler.handleThrowable and leaves
                                        // thresholds null. For example, ["0.5", "0.8"] gives
                                        // [0.5f, 0.8f].
                                        values[i] = thresholdsJsonArray.getString(i).toFloat()
                                    } catch (ex: JSONException) {
                                    }
                                }
                                // Assigned only after the whole loop finishes, so a
                                // NumberFormatException partway through discards the partly filled
                                // array.
                                thresholds = values
                            } catch (t: Throwable) {
                                // Hands the failure to CrashShieldHandler against the parser
                                // instance, the same object checked before parsing began.
                                CrashShieldHandler.handleThrowable(t, parser)
                                thresholds = null
                            }
                        }
                    } catch (t: Throwable) {
                        // Reports at the class level, matching the isObjectCrashing check on
                        // ThresholdParser's class above.
                        CrashShieldHandler.handleThrowable(t, ThresholdParser::class.java)
                        thresholds = null
                    }
                }
                // Reached only when every required key was read. thresholds may still be null
                // here.
                asset = ModelAsset(useCase, assetUrl, rulesUri, version, thresholds)
            } catch (ex: Exception) {
            }
        }
        return asset
    }

    @JvmStatic
    fun writeParcelableArray(
        parcel: Parcel,
        id: Int,
        parcelableArr: Array<Parcelable?>?,
        parcelableFlags: Int
    ) {
        // A null array writes nothing at all, not even a header, so a reader sees the field as
        // absent.
        if (parcelableArr == null) {
            return
        }
        // Inside the field the count comes first. Then each element is either 0 for null, or a
        // length followed by that element's own bytes.
        val start = beginVariableSize(parcel, id)
        val length = parcelableArr.size
        parcel.writeInt(length)
        for (parcelable in parcelableArr) {
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                val position = parcel.dataPosition()
                // This 1 is a placeholder. It is overwritten below with the byte length of the
                // element's payload.
                parcel.writeInt(1)
                val position2 = parcel.dataPosition()
                parcelable.writeToParcel(parcel, parcelableFlags)

                // Write the length at the position we stored
                val position3 = parcel.dataPosition()
                parcel.setDataPosition(position)
                // For example, an element whose writeToParcel adds 16 bytes leaves 16 where the 1
                // was. The position then returns to the end of those bytes for the next element.
                parcel.writeInt(position3 - position2)
                parcel.setDataPosition(position3)
            }
        }
        // Patches in the total field length, which covers the count and every element.
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun writeByteArray(parcel: Parcel, id: Int, b: ByteArray?, writeNull: Boolean) {
        if (b == null) {
            // With writeNull set, null still writes a header of size 0 so the field is present.
            // Without it the field is left out.
            if (writeNull) {
                writeHeader(parcel, id, 0)
            }
            return
        }
        // The field is variable-size because its encoded length is not known up front.
        // Parcel.writeByteArray also writes its own length prefix inside the payload.
        val start = beginVariableSize(parcel, id)
        parcel.writeByteArray(b)
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun rememberHolder(composer: Composer): LottieAnimatable {
        // One LottieAnimatable is created per call site on first composition and returned on every
        // recomposition. Both replaceable groups opened here are closed by the two end calls.
        composer.startReplaceableGroup(2024497114)
        composer.startReplaceableGroup(-610207850)
        var remembered = composer.rememberedValue()
        // Composer.Empty marks a slot that was never written, so the animatable is created only on
        // the first composition at this position.
        if (remembered === Composer.Empty) {
            remembered = LottieAnimatable()
            composer.updateRememberedValue(remembered)
        }
        val holder = remembered as LottieAnimatable
        composer.endGroup(false)
        composer.endGroup(false)
        return holder
    }

    @JvmStatic
    fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
        drawable.setTintMode(mode)
    }

    @JvmStatic
    fun setTintList(drawable: Drawable, tint: ColorStateList?) {
        drawable.setTintList(tint)
    }

    /**
     * True when the config returned by config() has no entry for watchedKey.
     */
    @JvmStatic
    fun isWithoutSemantics(node: SemanticsEntry): Boolean =
        node.config().props.get(SemanticsKeys.watchedKey) == null

    /**
     * Fallback bounds for a fake semantics node whose parent is missing or not placed. addHitRects
     * rounds it to a 10 by 10 Rect at the origin.
     */
    @JvmField
    val defaultRect = BoundsRect(0f, 0f, 10f, 10f)

    @JvmField
    val keyFour = IndexedKey(4)

    @JvmField
    val keyFive = IndexedKey(5)

    /**
     * Sentinel returned by readPcrTimestamp when no timestamp is found. It is one above
     * Long.MIN_VALUE, so it cannot match a decoded value, which is at most 33 bits and never
     * negative.
     */
    private const val TIME_UNSET = -9223372036854775807L

    @JvmStatic
    fun writeStringArray(parcel: Parcel, id: Int, values: Array<String>?) {
        if (values == null) {
            return
        }
        val start = beginVariableSize(parcel, id)
        parcel.writeStringArray(values)
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        // A null closeable is ignored whether or not a cause is pending.
        if (closeable == null) {
            return
        }
        // With no pending throwable, a failure from close propagates. With one, the close failure
        // is attached to cause as suppressed, so cause stays the primary error.
        if (cause == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            // Catching Throwable means even an Error thrown by close is attached to cause rather
            // than thrown.
            cause.addSuppressed(closeException)
        }
    }

    @JvmStatic
    fun finishVariableSize(parcel: Parcel, start: Int) {
        // Go back and write the length
        val position = parcel.dataPosition()
        // The placeholder is the 4 bytes just before start. For example, if begin returned 12 and the
        // payload ends at 40, then 28 is written at offset 8 and the position goes back to 40 for
        // the next field.
        parcel.setDataPosition(start - 4)
        parcel.writeInt(position - start)
        parcel.setDataPosition(position)
    }

    @JvmStatic
    fun writeString(parcel: Parcel, id: Int, value: String?, writeNull: Boolean) {
        // A null value with writeNull false leaves the field out. With writeNull true it writes a
        // zero-size header.
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0)
            }
            return
        }
        val start = beginVariableSize(parcel, id)
        parcel.writeString(value)
        finishVariableSize(parcel, start)
    }

    /**
     * Returns the PCR value of the packet at [offset] if it belongs to [pid], or [TIME_UNSET].
     */
    @JvmStatic
    fun readPcrTimestamp(source: ParsableByteArray, offset: Int, pid: Int): Long {
        // The offset is absolute within source, so the caller must pass the index of a packet's
        // first byte.
        source.setPosition(offset)
        // Five bytes cover the 4-byte header read below plus the adaptation field length byte.
        if (source.bytesLeft() < 5) {
            return TIME_UNSET
        }
        // The masks below work on the 32-bit header. A set 0x800000 bit rejects the packet, the 13
        // bits under 0x1FFF00 give the pid, and the 0x20 bit gates the adaptation field. The top 8
        // bits are not checked.
        val headerData = source.readInt()
        if ((headerData and 0x800000) != 0) {
            return TIME_UNSET
        }
        // For example, header 0x47010030 masks to 0x010000, and shifting right by 8 gives pid 256.
        // Its low byte 0x30 has the 0x20 bit set, so the adaptation field is examined next.
        if ((headerData and 0x1FFF00) shr 8 != pid) {
            return TIME_UNSET
        }
        // The order of these checks matters because they short-circuit. The length byte is
        // consumed only when 0x20 is set. The flags byte is consumed only when the length is at
        // least 7 and 7 bytes remain, which is enough for the flags byte and the six bytes read
        // below.
        if ((headerData and 0x20) != 0 &&
            source.readUnsignedByte() >= 7 &&
            source.bytesLeft() >= 7 &&
            (source.readUnsignedByte() and 0x10) == 0x10) {
            val pcr = ByteArray(6)
            source.readBytes(pcr, 0, 6)
            // The value is 33 bits: all of the first four bytes plus the top bit of the fifth. For
            // example, bytes 00 00 00 01 80 give (1 shl 1) or (0x80 shr 7) = 3. The sixth byte is
            // read but not used.
            var pcrValue = (pcr[0].toLong() and 0xFFL) shl 25
            pcrValue = pcrValue or ((pcr[1].toLong() and 0xFFL) shl 17)
            pcrValue = pcrValue or ((pcr[2].toLong() and 0xFFL) shl 9)
            pcrValue = pcrValue or ((pcr[3].toLong() and 0xFFL) shl 1)
            pcrValue = pcrValue or ((pcr[4].toLong() and 0xFFL) shr 7)
            return pcrValue
        }
        return TIME_UNSET
    }

    /**
     * Recursively collects the visible bounds of [child] and its children into [rectList],
     * subtracting covered areas from [occlusionRegion].
     */
    @JvmStatic
    fun addHitRects(occlusionRegion: Region,
                    rootNode: SemanticsEntry,
                    rectList: LinkedHashMap<Int, NodeWithBounds>,
                    child: SemanticsEntry,
                    unclippedRegion: Region) {
        // First called with the root as child. The same occlusionRegion shrinks as nodes are
        // visited, and unclippedRegion is a scratch region reused at every level of the recursion.
        val layoutNode = child.layoutNode
        val isNotPlaced = !(layoutNode.isPlaced && layoutNode.isAttached)
        val rootId = rootNode.id
        var nodeId = child.id
        // Once the occlusion region is empty, only the root is still processed. A node that is not
        // placed or not attached is skipped unless it is fake.
        if (occlusionRegion.isEmpty && nodeId != rootId || isNotPlaced && !child.isFake) {
            return
        }

        val clippedSemantics = child.unmergedConfig
        var outer: Any = child.outerNode
        // For a node that merges its descendants, bounds come from the outer merging node of its
        // layout node when one exists.
        if (clippedSemantics.mergesDescendants) {
            val mergingNode = LayoutHelpers.outerMergingNode(layoutNode)
            if (mergingNode != null) {
                outer = mergingNode
            }
        }
        val modifierNode = (outer as ModifierNodeRef).node
        // Presence of clipKey in the node's own config selects the coordinator-walk path below.
        val horizontallyClipped = clippedSemantics.props.get(ClipKeys.clipKey) != null

        // Stays ZERO when the modifier node is detached, when the coordinator's tail is detached,
        // or when the walk below produces an empty rectangle.
        var boundsInParent = BoundsRect.ZERO
        if (modifierNode.node.isAttached) {
            if (!horizontallyClipped) {
                val coordinator = CoordinatorLookup.requireCoordinator(modifierNode, 8)
                // Without the key, bounds are the coordinator's bounding box in root coordinates,
                // clipped to its ancestors' bounds.
                boundsInParent = SharedHelpers.rootCoordinates(coordinator).localBoundingBoxOf(coordinator, true)
            } else {
                var actualBoundsInParent = CoordinatorLookup.requireCoordinator(modifierNode, 8)
                if (actualBoundsInParent.tail().isAttached) {
                    val root = SharedHelpers.rootCoordinates(actualBoundsInParent)
                    // The mutable rect is cached on the coordinator and overwritten on later calls
                    // instead of being allocated each time.
                    var node = actualBoundsInParent.rectCache
                    if (node == null) {
                        node = MutableBounds()
                        node.left = 0f
                        node.top = 0f
                        node.right = 0f
                        node.bottom = 0f
                        actualBoundsInParent.rectCache = node
                    }
                    val actualNodeOffsetFromParent =
                        actualBoundsInParent.toParentPosition(actualBoundsInParent.position())
                    node.left = -PackedOffset.x(actualNodeOffsetFromParent)
                    node.top = -PackedOffset.y(actualNodeOffsetFromParent)
                    val width = actualBoundsInParent.measuredWidth()
                    node.right = PackedOffset.x(actualNodeOffsetFromParent) + width
                    val height = actualBoundsInParent.measuredHeight()
                    node.bottom = PackedOffset.y(actualNodeOffsetFromParent) + height
                    // Walks outward through wrappedBy, mapping the rect into each parent with
                    // clipping, until the root coordinator is reached. An empty rect ends the walk
                    // early and leaves the bounds at ZERO.
                    while (true) {
                        if (actualBoundsInParent === root) {
                            boundsInParent = BoundsRect(
                                node.left,
                                node.top,
                                node.right,
                                node.bottom)
                            break
                        }
                        actualBoundsInParent.rectInParent(node, false, true)
                        if (node.isEmpty()) {
                            break
                        }
                        actualBoundsInParent = actualBoundsInParent.wrappedBy!!
                    }
                }
            }
        }
        // Float bounds are rounded to whole pixels for the Region. For example, 10.5 rounds to 11
        // and 10.4 to 10.
        val left = Math.round(boundsInParent.left)
        val top = Math.round(boundsInParent.top)
        val right = Math.round(boundsInParent.right)
        val bottom = Math.round(boundsInParent.bottom)

        unclippedRegion.set(left, top, right, bottom)

        // the root node is stored under -1
        if (nodeId == rootId) {
            nodeId = -1
        }

        // op returns true when the intersection with the still-visible area is not empty.
        // unclippedRegion then holds only that visible part, and its bounds are recorded.
        if (unclippedRegion.op(occlusionRegion, Region.Op.INTERSECT)) {
            rectList[nodeId] = NodeWithBounds(child, unclippedRegion.bounds)
            val children = child.children(false, true)
            // Children are visited last to first, so later children claim their area from the
            // occlusion region before earlier siblings are checked.
            for (j in children.size - 1 downTo 0) {
                addHitRects(occlusionRegion, rootNode, rectList, children[j] as SemanticsEntry, unclippedRegion)
            }
            // Only nodes that merge or carry an active key hide what lies under them. Their full
            // rounded bounds, not just the visible part, are removed from the occlusion region,
            // and only after their children have been recorded.
            if (hasActiveKeys(child)) {
                occlusionRegion.op(left, top, right, bottom, Region.Op.DIFFERENCE)
            }
        } else if (child.isFake) {
            // A fake node outside the visible area still gets an entry. It uses its parent's root
            // bounds when the parent's layout node reports isPlaced, and defaultRect otherwise.
            val parent = child.parent()
            var parentNode: LayoutNode? = null
            val bounds =
                if (parent != null && parent.layoutNode.also { parentNode = it } != null && parentNode!!.isPlaced) {
                    parent.boundsInRoot()
                } else {
                    defaultRect
                }
            rectList[nodeId] =
                NodeWithBounds(
                    child,
                    Rect(
                        Math.round(bounds.left),
                        Math.round(bounds.top),
                        Math.round(bounds.right),
                        Math.round(bounds.bottom),
                    ))
        } else if (nodeId == -1) {
            // The root is recorded under -1 with its computed bounds even when none of it is
            // visible.
            rectList[nodeId] = NodeWithBounds(child, unclippedRegion.bounds)
        }
    }

    /** Suspends until [lifecycle] has reached the started state. */
    @JvmStatic
    suspend fun awaitStarted(lifecycle: Lifecycle) {
        // Returns without suspending when the state is already STARTED or later.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            return
        }
        var observer: Any? = null
        try {
            suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                val continuation = CancellableWaiter(1, uCont.intercepted())
                continuation.initCancellability()
                val created = `_Lifecycles$awaitStarted$2$1`(continuation)
                observer = created
                lifecycle.addObserver(created)
                // getResult returns the suspension marker while the observer has not yet resumed,
                // so the coroutine suspends here.
                continuation.getResult()
            }
        } finally {
            // Runs after a normal resume and after cancellation, so the observer is removed either
            // way. observer is null only if it was never created.
            val registered = observer as LifecycleObserver?
            if (registered != null) {
                lifecycle.removeObserver(registered)
            }
        }
    }

    @JvmStatic
    fun writeStrongBinder(parcel: Parcel, id: Int, iBinder: IBinder?) {
        // Null writes nothing.
        if (iBinder == null) {
            return
        }
        val start = beginVariableSize(parcel, id)
        parcel.writeStrongBinder(iBinder)
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun sameInt(a: Int, b: Int): Boolean = a == b

    /**
     * Scans the map entries in iteration order and returns the holder of the first layout node
     * whose semanticsId matches, or null. The cost is linear in the number of hosted views.
     */
    @JvmStatic
    fun findHolderForNode(root: ViewsHandler, nodeId: Int): HostedViewHolder? = root.getLayoutNodeToHolder().entries.firstOrNull {
        (it.key as LayoutNode).semanticsId == nodeId
    }?.value as HostedViewHolder?

    @JvmStatic
    fun writeLongNullable(parcel: Parcel, id: Int, value: Long?) {
        // A null value leaves the field out. Otherwise the field is fixed-size with 8 bytes: for
        // example, id 2 gives the header 0x00080002, followed by the long.
        if (value == null) {
            return
        }
        writeHeader(parcel, id, 8)
        parcel.writeLong(value)
    }

    @JvmStatic
    fun TemplateItem(hostState: TemplateScreenState, modifierArgument: Modifier, itemSlot: ItemContent, composer: Composer, changed: Int) {
        var modifier = modifierArgument
        // The body is skipped when the changed flags show the arguments unchanged and the composer
        // allows skipping. The restart block at the end re-runs this function with the same
        // arguments.
        composer.startRestartGroup(464178177)
        var dirty = (if ((changed and 6) == 0) (if (composer.changed(hostState)) 4 else 2) or changed else changed) or 0x30
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.changedInstance(itemSlot)) 256 else 128
        }
        if ((dirty and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            modifier = Modifier
            val value = hostState.template.getValue() as TemplateData
            val controller = composer.consume(PlatformLocals.localInput) as InputController
            composer.startReplaceableGroup(-1401194142)
            // The effect object is rebuilt only when the template value or the input controller
            // changes. Otherwise launchedEffect receives the same block.
            val invalid = composer.changed(value) or composer.changedInstance(controller)
            var effect = composer.rememberedValue()
            if (invalid || effect === Composer.Empty) {
                effect = TemplateSelectEffect(value, controller, null)
                composer.updateRememberedValue(effect)
            }
            val block = effect as Function1<Any?, Any?>
            composer.endGroup(false)
            // The effect is keyed on the template value, so a new value cancels the running effect
            // and starts the block again.
            Effects.launchedEffect(composer, block, value)
            // The template value is read from hostState again here and passed to TemplateList
            // together with the forwarded flags.
            TemplateList(hostState.template.getValue() as TemplateData, modifier, itemSlot, composer, dirty and 0x3f0)
        }
        composer.endRestartGroup()?.block = TemplateRestart(changed, 17, hostState, modifier, itemSlot)
    }

    @JvmStatic
    fun writeTypedList(parcel: Parcel, id: Int, list: List<*>?, writeNull: Boolean) {
        // Same layout as writeParcelableArray, with flags fixed at 0. Unlike it, a null list can
        // still write a zero-size header when writeNull is set.
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0)
            }
            return
        }
        val start = beginVariableSize(parcel, id)
        val size = list.size
        parcel.writeInt(size)
        for (index in 0 until size) {
            // Every element must be a Parcelable or null. Any other type fails this cast with
            // ClassCastException.
            val parcelable = list[index] as Parcelable?
            if (parcelable == null) {
                parcel.writeInt(0)
            } else {
                val position = parcel.dataPosition()
                parcel.writeInt(1)
                val position2 = parcel.dataPosition()
                parcelable.writeToParcel(parcel, 0)

                // Write the length at the position we stored
                val position3 = parcel.dataPosition()
                parcel.setDataPosition(position)
                parcel.writeInt(position3 - position2)
                parcel.setDataPosition(position3)
            }
        }
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun LayoutContainer(
        modifier: Modifier,
        alignment: AlignmentRef,
        propagateMinConstraints: Boolean,
        content: Function2<Any?, Any?, Any?>,
        composer: Composer,
        changed: Int,
    ) {
        var contentAlignment = alignment
        var propagate = propagateMinConstraints
        composer.startRestartGroup(1781813501)
        var dirty = (if ((changed and 0xe) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) or 0x1b0
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 2048 else 1024
        }
        if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // When the body runs, the alignment and min-constraint values are replaced with
            // topStart and false. The restart block captures these replaced values.
            contentAlignment = AlignmentValues.topStart
            propagate = false
            val policy = BoxPolicies.rememberBoxMeasurePolicy(contentAlignment, false, composer)
            composer.startReplaceableGroup(-1765292870)
            // The measure lambda is remembered and rebuilt only when content or the box policy
            // changes.
            val invalid = composer.changedInstance(content) or composer.changed(policy)
            var measure = composer.rememberedValue()
            if (invalid || measure === Composer.Empty) {
                measure = PairLambda(2, policy, content)
                composer.updateRememberedValue(measure)
            }
            val block = measure as Function1<Any?, Any?>
            composer.endGroup(false)
            // Only the modifier's change bits are forwarded to subcomposeLayout.
            LayoutHelpers.subcomposeLayout(modifier, block, composer, dirty and 0xe, 0)
        }
        composer.endRestartGroup()?.block = BoxRestart(modifier, contentAlignment, propagate, content, changed)
    }

    /** Forces the view to rebuild its display list through hidden framework members. */
    @JvmStatic
    fun recreateDisplayList(view: View) {
        try {
            // The lookup runs at most once. initialized is set before it, so a lookup that throws
            // is not retried on later calls, and the null-checked calls below then skip any member
            // that was not found.
            if (!DisplayListReflection.initialized) {
                DisplayListReflection.initialized = true
                // Below API 28 both members are looked up directly. On 28 and later,
                // getDeclaredMethod and getDeclaredField are themselves fetched through reflection
                // and invoked on View's class.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    DisplayListReflection.updateMethod = View::class.java.getDeclaredMethod("updateDisplayListIfDirty")
                    DisplayListReflection.recreateField = View::class.java.getDeclaredField("mRecreateDisplayList")
                } else {
                    // Reflection on reflection to get past hidden API restrictions
                    val getDeclaredMethod = Class::class.java.getDeclaredMethod(
                        "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java)
                    DisplayListReflection.updateMethod = getDeclaredMethod.invoke(
                        View::class.java, "updateDisplayListIfDirty", arrayOf<Class<*>>()) as Method
                    val getDeclaredField = Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
                    DisplayListReflection.recreateField = getDeclaredField.invoke(
                        View::class.java, "mRecreateDisplayList") as Field
                }
                val method = DisplayListReflection.updateMethod
                if (method != null) {
                    method.isAccessible = true
                }
                val field = DisplayListReflection.recreateField
                if (field != null) {
                    field.isAccessible = true
                }
            }
            // Sets the field to true and then invokes the method on this view. Each step is
            // skipped when its member was not found.
            DisplayListReflection.recreateField?.setBoolean(view, true)
            DisplayListReflection.updateMethod?.invoke(view)
        } catch (e: Throwable) {
            // Any failure, in the lookup or in these calls, is swallowed and recorded in failed.
            DisplayListReflection.failed = true
        }
    }

    @JvmStatic
    fun toSpanLong(span: Int): Long {
        // Zero and negative spans throw. For example, 3 returns 3L.
        return if (span > 0) {
            span.toLong()
        } else {
            throw IllegalArgumentException("The span value should be higher than 0")
        }
    }

    /** Returns true if [ancestor] is among the parents of [node]. */
    @JvmStatic
    fun isDescendantOf(ancestor: LayoutNode, node: LayoutNode): Boolean {
        val parent = node.parent
        // Follows parent until it is null. Recursion depth equals the depth of node, and a
        // node is never its own descendant.
        return if (parent == null) {
            false
        } else parent == ancestor || isDescendantOf(ancestor, parent)
    }

    @JvmStatic
    fun TemplateList(
        items: TemplateData,
        modifier: Modifier,
        itemSlot: ItemContent,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-1316639904)
        var dirty = if ((changed and 6) == 0) (if (composer.changed(items)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(modifier)) 32 else 16
        }
        if (((if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(itemSlot)) 256 else 128) else dirty) and 0x93) == 146 &&
            composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-733279506)
            // The state survives recompositions at this position. currentKey starts as a fresh
            // Any(), so the first comparison with items fails unless TemplateData's equals accepts
            // that object, and the entries are built on the first pass.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                val created = AnimatedItemsState()
                remembered = created
                created.currentKey = Any()
                created.items = ArrayList<Any?>()
                composer.updateRememberedValue(remembered)
            }
            val state = remembered as AnimatedItemsState
            composer.endGroup(false)
            // Entries are rebuilt only when the template value differs from the one last seen.
            val sameKey = items == state.currentKey
            val entries = state.items
            if (!sameKey) {
                state.currentKey = items
                // Existing keys keep their order, and the new value is appended if it is absent.
                // For example, entries A and B with new value C give A, B, C, while a switch back
                // to A keeps A, B. No key is removed in this pass.
                val keys = ArrayList<Any?>(entries.size)
                val size = entries.size
                for (index in 0 until size) {
                    keys.add((entries[index] as KeyedItem).key)
                }
                val keyList = ArrayList(keys)
                if (!keyList.contains(items)) {
                    keyList.add(items)
                }
                entries.clear()
                // Null keys are dropped before the entries are rebuilt.
                val ordered = keyList.filterNotNull()
                val orderedSize = ordered.size
                for (index in 0 until orderedSize) {
                    val key = ordered[index] as TemplateData
                    // Each entry's content lambda receives its own key, the current value, the
                    // full key list and the shared state.
                    val entry = KeyedItem(
                        key,
                        ComposableLambdas.composableLambda(composer, -1654683077, TemplateItemLambda(key, items, keyList, state, 4))
                    )
                    entries.add(entry)
                }
            }
            composer.startReplaceableGroup(733328855)
            val policy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentValues.topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val hash = composer.compoundKeyHash
            val locals = composer.getCurrentCompositionLocalMap()
            val factory = UiNodeSetters.nodeFactory
            val content = LayoutMaterializer.modifierMaterializerOf(modifier)
            composer.startReusableNode()
            // On first composition a new layout node is created. Afterwards the existing node is
            // reused and only changed properties are set.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, UiNodeSetters.setMeasurePolicy, policy)
            Updater.set(composer, UiNodeSetters.setLocals, locals)
            val setHash = UiNodeSetters.setCompositeKeyHash
            // The key hash is written only when inserting or when it differs from the remembered
            // value.
            if (composer.inserting || composer.rememberedValue() != hash) {
                ComposeHelpers.updateKeyHash(hash, composer, hash, setHash)
            }
            content.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val scope = composer.currentRecomposeScope()
                ?: throw IllegalStateException("no recompose scope found")
            // The current recompose scope is flagged and stored in the state, which gives holders
            // of the state a handle on this scope.
            scope.flags = scope.flags or 1
            state.scope = scope
            composer.startReplaceableGroup(-733277083)
            val count = entries.size
            for (index in 0 until count) {
                val entry = entries[index] as KeyedItem
                val key = entry.key
                // Keyed groups tie each entry's composition to its key rather than its position,
                // so appending keys keeps the existing entries' state.
                composer.startKeyedGroup(870027604, 0, key, null)
                val itemContent = ComposableLambdas.composableLambda(composer, -1135367807, PairLambda(23, itemSlot, key))
                entry.content.invoke(itemContent, composer, 6)
                composer.endGroup(false)
            }
            ComposeHelpers.endBox(composer, false, false, true, false)
            composer.endGroup(false)
        }
        composer.endRestartGroup()?.block = TemplateRestart(changed, 16, items, modifier, itemSlot)
    }

    @JvmStatic
    fun createImageFile(
        storageDir: File?,
        fileExtension: String?
    ): File? {
        return try {
            // A null extension defaults to .jpg. A non-null one is appended as given, so the
            // caller includes the dot, as in .png.
            val extension = fileExtension ?: ".jpg"

            // Create an image file name
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
            // The name is IMG_, then the yyyyMMdd_HHmmssSSS timestamp, then the extension.
            // Millisecond precision keeps names distinct unless two calls fall in the same
            // millisecond.
            val imageFileName = "IMG_${timeStamp}$extension"
            // A null storageDir falls back to a Camera folder inside the public DCIM directory.
            val storage = storageDir ?: File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ),
                "Camera"
            )
            if (!storage.exists()) storage.mkdirs()

            val image = File(
                storage,
                imageFileName
            )
            // createNewFile returns false when the file already exists. That result is ignored,
            // and the File is returned in both cases.
            image.createNewFile()
            image
        } catch (e: IOException) {
            // Only IOException is mapped to null. Other exceptions propagate to the caller.
            e.printStackTrace()
            null
        }

    }

    @JvmStatic
    @Throws(IOException::class)
    fun handshakeFromSession(session: SSLSession): HandshakeInfo {
        val EMPTY_CERTIFICATE_LIST = emptyList<Any?>()
        // A null cipher suite throws IllegalStateException. The two NULL suites, which a session
        // reports when no handshake completed, throw IOException instead.
        val cipherSuiteString: String = session.getCipherSuite()
            ?: throw IllegalStateException("cipherSuite == null")
        if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString ||
            "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString) {
            throw IOException("cipherSuite == $cipherSuiteString")
        }
        val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
        // The protocol follows the same pattern: null throws IllegalStateException and NONE throws
        // IOException.
        val tlsVersionString: String = session.getProtocol() ?: throw IllegalStateException("tlsVersion == null")
        if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
        val tlsVersion: TlsVersion = TlsVersion.forJavaName(tlsVersionString)
        // An unverified peer gives an empty list instead of failing, and so does a null
        // certificate array.
        val peerCertificates = try {
            session.getPeerCertificates()?.let { listOf(*it) }
                ?: EMPTY_CERTIFICATE_LIST
        } catch (e: SSLPeerUnverifiedException) {
            EMPTY_CERTIFICATE_LIST
        }
        // Local certificates are null when none were sent, which also gives an empty list.
        val localCertificates = session.getLocalCertificates()?.let {
            listOf(*it) }
            ?: EMPTY_CERTIFICATE_LIST
        return HandshakeInfo(tlsVersion, cipherSuite,
            localCertificates,
            ListSupplier(21, peerCertificates))
    }

    @JvmStatic
    fun JsonTemplate(jsonString: String, elementHeight: Float, composer: Composer, changed: Int) {
        composer.startRestartGroup(-116735427)
        val dirty = if ((changed and 0xe) == 0) (if (composer.changed(jsonString)) 4 else 2) or changed else changed
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.changed(elementHeight)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The animatable comes from rememberHolder, so the same instance persists across
            // recompositions.
            val holder = rememberHolder(composer)
            // The composition is loaded from the JSON string and exposed as state whose value is
            // read below.
            val templateState = SharedHelpers.rememberLottieComposition(TemplateSource(jsonString), composer)
            composer.startReplaceableGroup(773894976)
            composer.startReplaceableGroup(-492369756)
            var rememberedScope = composer.rememberedValue()
            val empty = Composer.Empty
            // The coroutine scope is created once and stored in a wrapper. It is passed to the
            // overlay content.
            if (rememberedScope === empty) {
                val created = rememberCoroutineScope(composer)
                val wrapper = ScopeWrapper(created)
                composer.updateRememberedValue(wrapper)
                rememberedScope = wrapper
            }
            composer.endGroup(false)
            val coroutineScope = (rememberedScope as ScopeWrapper).scope
            composer.endGroup(false)
            val templateItem = templateState.getValue() as LottieComposition
            composer.startReplaceableGroup(-520772137)
            // The load effect is rebuilt when the holder or the composition state changes, and
            // relaunched when the loaded composition value changes.
            val invalid = composer.changed(holder) or composer.changed(templateState)
            var effect = composer.rememberedValue()
            if (invalid || effect === empty) {
                effect = TemplateLoadEffect(holder, templateState, null)
                composer.updateRememberedValue(effect)
            }
            val block = effect as Function1<Any?, Any?>
            composer.endGroup(false)
            Effects.launchedEffect(composer, block, templateItem)
            val base = Modifier
            // elementHeight is passed as the aspect ratio, width over height, of the outer box.
            val boxModifier = aspectRatio(base, elementHeight)
            composer.startReplaceableGroup(733328855)
            val policy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentValues.topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val hash = composer.compoundKeyHash
            val locals = composer.getCurrentCompositionLocalMap()
            val factory = UiNodeSetters.nodeFactory
            val content = LayoutMaterializer.modifierMaterializerOf(boxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = UiNodeSetters.setMeasurePolicy
            Updater.set(composer, setPolicy, policy)
            val setLocals = UiNodeSetters.setLocals
            Updater.set(composer, setLocals, locals)
            val setHash = UiNodeSetters.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hash) {
                ComposeHelpers.updateKeyHash(hash, composer, hash, setHash)
            }
            ComposeHelpers.startMaterialized(0, content, SkippableUpdater(composer), composer, 2058660585)
            // The renderer receives the holder's current item and a Float callback bound to the
            // holder, remembered per holder.
            val bitmap = holder.currentTemplate()
            composer.startReplaceableGroup(-520771840)
            val holderChanged = composer.changed(holder)
            var action = composer.rememberedValue()
            if (holderChanged || action === empty) {
                action = HolderAction(holder, 5)
                composer.updateRememberedValue(action)
            }
            val callback = action as () -> Float
            composer.endGroup(false)
            TemplateRenderer.render(bitmap, callback, null, false, false, false, false, null, false, null, null, null,
                false, false, null, null, false, composer, 8, 0, 131068)
            // The overlay is a full-width box aligned to the bottom center inside the outer box.
            val fillWidth = fillMaxWidth(base, 1.0f)
            val bottomCenter = AlignmentValues.bottomCenter
            composer.startReplaceableGroup(733328855)
            val overlayPolicy = BoxPolicies.rememberBoxMeasurePolicy(bottomCenter, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val overlayHash = composer.compoundKeyHash
            val overlayLocals = composer.getCurrentCompositionLocalMap()
            val overlayContent = LayoutMaterializer.modifierMaterializerOf(fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setPolicy, overlayPolicy)
            Updater.set(composer, setLocals, overlayLocals)
            if (composer.inserting || composer.rememberedValue() != overlayHash) {
                ComposeHelpers.updateKeyHash(overlayHash, composer, overlayHash, setHash)
            }
            ComposeHelpers.startMaterialized(0, overlayContent, SkippableUpdater(composer), composer, 2058660585)
            val shape = (composer.consume(ShapeLocals.LocalShapeSet) as ShapeSet).medium
            // The overlay surface is black at 30 percent alpha and inset on all sides by
            // itemSpacing. Its content is built from the scope, holder and composition state.
            val overlayColor = ColorValues.withAlpha(ColorValues.black, 0.3f)
            val inset = Spacing.itemSpacing.value
            Surfaces.surface(
                padding(base, PaddingInsets(inset, inset, inset, inset)),
                shape, overlayColor, 0L, 0.0f, 0.0f, null,
                ComposableLambdas.composableLambda(composer, -708461596, OverlayLambda(coroutineScope, holder, templateState, 1)),
                composer, 12583296, 120
            )
            // The two endBox calls close the overlay box first and then the outer box, the reverse
            // of the order they were opened in.
            ComposeHelpers.endBox(composer, false, true, false, false)
            ComposeHelpers.endBox(composer, false, true, false, false)
        }
        composer.endRestartGroup()?.block = JsonTemplateRestart(elementHeight, changed, jsonString)
    }

    @JvmStatic
    fun beginVariableSize(parcel: Parcel, id: Int): Int {
        // This is the header for a variable-size field: id in the low 16 bits, 0xFFFF in the
        // high 16, then a 0 placeholder for the length. The returned position points just past the
        // placeholder and must be passed to finishVariableSize. Bits of id above the low 16 are
        // lost in the marker.
        parcel.writeInt(0xFFFF0000.toInt() or id)
        // For example, id 3 writes 0xFFFF0003 and then 0. If the position is then 12, 12 is
        // returned.
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /**
     * Created on the first call to getBackgroundExecutor and kept afterwards. As a public field it
     * can also be read or set directly.
     */
    @JvmField
    var backgroundExecutor: ExecutorService? = null

    /** Returns the lazily created single-thread background executor. */
    @JvmStatic
    @Synchronized
    fun getBackgroundExecutor(): Executor {
        // Because the method is @Synchronized, concurrent first calls through it create only one
        // executor.
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("ExoPlayer:BackgroundExecutor", 1))
        }

        return backgroundExecutor!!
    }

    @JvmStatic
    fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
        // Null writes nothing.
        if (bundle == null) {
            return
        }
        val start = beginVariableSize(parcel, id)
        parcel.writeBundle(bundle)
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun checkNonNegative(value: Int, name: String) {
        // Zero passes. The message names the argument, as in count cannot be negative but was: -1.
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
    }

    /**
     * A scope with no Job counts as active, because nothing in it can be cancelled.
     */
    @JvmStatic
    fun isScopeActive(scope: CoroutineScope): Boolean =
        scope.coroutineContext.get(Job.Key)?.isActive ?: true

    @JvmStatic
    fun downloadAsset(asset: ModelAsset, imageList: ArrayList<Any?>) {
        // Delete other assets if they have same use case

        val dir = ModelFiles.modelDirectory()
        val assetId = asset.versionId
        val useCase = asset.useCase
        if (dir != null) {
            // Deletes files whose names start with the use case but not with useCase_versionId.
            // For example, with use case style and version 3, style_2 is deleted and style_3 is
            // kept.
            val files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                val partsToMatch = "${useCase}_$assetId"
                for (f in files) {
                    val name = f.getName()
                    if (name.startsWith(useCase, false) && !name.startsWith(partsToMatch, false)) {
                        f.delete()
                    }
                }
            }
        }
        val name = "${useCase}_$assetId"

        val item = AssetCallback(7, imageList)
        val assetUri = asset.assetUri
        val file = File(ModelFiles.modelDirectory(), name)
        // A file already on disk is passed to the callback at once, with no download. Otherwise a
        // task is created with the asset URI, the target file and the same callback, and then
        // started.
        if (file.exists()) {
            item.onDownloaded(file)
        } else {
            FileDownloadTask(assetUri, file, item).execute()
        }
    }

    @JvmStatic
    fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, parcelableFlags: Int, writeNull: Boolean) {
        // Null handling matches writeString. The payload is whatever writeToParcel writes with the
        // given flags.
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0)
            }
            return
        }
        val start = beginVariableSize(parcel, id)
        parcelable.writeToParcel(parcel, parcelableFlags)
        finishVariableSize(parcel, start)
    }

    @JvmStatic
    fun writeStringList(parcel: Parcel, id: Int, list: List<String>?) {
        // Null writes nothing.
        if (list == null) {
            return
        }
        val start = beginVariableSize(parcel, id)
        parcel.writeStringList(list)
        finishVariableSize(parcel, start)
    }

    /** True when the node merges its descendants or carries a key flagged as active. */
    @JvmStatic
    fun hasActiveKeys(node: SemanticsEntry): Boolean {
        // addHitRects uses this to decide whether a node's bounds are removed from the occlusion
        // region.
        val config = node.unmergedConfig
        return config.mergesDescendants || config.props.keys.any { (it as SemanticsKey).isActive }
    }

    @JvmStatic
    fun findEntryById(id: Int, list: ArrayList<*>): IdEntry? {
        // Returns the first element with a matching id, or null. Every element must be an IdEntry,
        // or the cast throws.
        val size = list.size
        for (index in 0 until size) {
            if ((list[index] as IdEntry).id == id) {
                return list[index] as IdEntry
            }
        }
        return null
    }

    @JvmStatic
    fun unwrapDrawable(drawable: Drawable?): Drawable? {
        // A TintWrapper is unwrapped one level to its wrapped drawable. Any other drawable, or
        // null, is returned unchanged.
        if (drawable is TintWrapper) {
            return (drawable as TintWrapperImpl).wrappedDrawable
        }
        return drawable
    }

    @JvmStatic
    fun TemplateScreen(templateScope: ColumnScopeInstance, elementViewState: ElementViewState, composer: Composer, changed: Int) {
        composer.startRestartGroup(-793973563)
        // height is the aspect ratio of the black preview box and is also passed to JsonTemplate.
        val height = elementViewState.height
        val context = composer.consume(AndroidLocals.LocalContext) as Context
        // Builds a column with a full-width black preview box and, below it, a clipped and padded
        // box holding the premium card.
        composer.startReplaceableGroup(-483455358)
        val base = Modifier
        val arrangement = Arrangements.top
        val columnPolicy = ColumnLayout.columnPolicy(arrangement, AlignmentValues.start, composer)
        composer.startReplaceableGroup(-1323940314)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.getCurrentCompositionLocalMap()
        val factory = UiNodeSetters.nodeFactory
        val columnContent = LayoutMaterializer.modifierMaterializerOf(base)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = UiNodeSetters.setMeasurePolicy
        Updater.set(composer, setPolicy, columnPolicy)
        val setLocals = UiNodeSetters.setLocals
        Updater.set(composer, setLocals, columnLocals)
        val setHash = UiNodeSetters.setCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            ComposeHelpers.updateKeyHash(columnHash, composer, columnHash, setHash)
        }
        ComposeHelpers.startMaterialized(0, columnContent, SkippableUpdater(composer), composer, 2058660585)
        val previewBackground = background(
            aspectRatio(base, height),
            ColorValues.black, LayoutFunctions.rectangleShape)
        val element: FillElement = FillWholeMaxWidth
        val previewModifier = previewBackground.then(element)
        composer.startReplaceableGroup(733328855)
        val topStart = AlignmentValues.topStart
        val previewPolicy = BoxPolicies.rememberBoxMeasurePolicy(topStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val previewHash = composer.compoundKeyHash
        val previewLocals = composer.getCurrentCompositionLocalMap()
        val previewContent = LayoutMaterializer.modifierMaterializerOf(previewModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, setPolicy, previewPolicy)
        Updater.set(composer, setLocals, previewLocals)
        if (composer.inserting || composer.rememberedValue() != previewHash) {
            ComposeHelpers.updateKeyHash(previewHash, composer, previewHash, setHash)
        }
        ComposeHelpers.startMaterialized(0, previewContent, SkippableUpdater(composer), composer, 2058660585)
        val template: RawTemplate? = elementViewState.template
        val jsonObject: String? = template?.jsonObject
        composer.startReplaceableGroup(-473241712)
        // The JSON preview is composed only when the element has a template with JSON. Otherwise
        // the black box stays empty.
        if (jsonObject != null) {
            JsonTemplate(jsonObject, height, composer, 0)
        }
        ComposeHelpers.endBox(composer, false, false, true, false)
        composer.endGroup(false)
        val largeSpacing = Spacing.contentPadding.value
        val overlayModifier = ModifierExtras.clipped(padding(element, largeSpacing))
        composer.startReplaceableGroup(733328855)
        val overlayPolicy = BoxPolicies.rememberBoxMeasurePolicy(topStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val overlayHash = composer.compoundKeyHash
        val overlayLocals = composer.getCurrentCompositionLocalMap()
        val overlayContent = LayoutMaterializer.modifierMaterializerOf(overlayModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, setPolicy, overlayPolicy)
        Updater.set(composer, setLocals, overlayLocals)
        if (composer.inserting || composer.rememberedValue() != overlayHash) {
            ComposeHelpers.updateKeyHash(overlayHash, composer, overlayHash, setHash)
        }
        ComposeHelpers.startMaterialized(0, overlayContent, SkippableUpdater(composer), composer, 2058660585)
        val centered = AlignmentValues.centerHorizontally
        val colorsLocal = ColorLocals.localColors
        // The card gets a 0.7 border in onBackground at 30 percent alpha with small corners, then
        // padding based on contentPadding.
        val cardModifier = padding(
            Borders.border(element, 0.7f,
                ColorValues.withAlpha((composer.consume(colorsLocal) as AppColors).onBackground, 0.3f),
                CornerShapes.small),
            largeSpacing, 0.0f, 2)
        composer.startReplaceableGroup(-483455358)
        val cardPolicy = ColumnLayout.columnPolicy(arrangement, centered, composer)
        composer.startReplaceableGroup(-1323940314)
        val cardHash = composer.compoundKeyHash
        val cardLocals = composer.getCurrentCompositionLocalMap()
        val cardContent = LayoutMaterializer.modifierMaterializerOf(cardModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, setPolicy, cardPolicy)
        Updater.set(composer, setLocals, cardLocals)
        if (composer.inserting || composer.rememberedValue() != cardHash) {
            ComposeHelpers.updateKeyHash(cardHash, composer, cardHash, setHash)
        }
        ComposeHelpers.startMaterialized(0, cardContent, SkippableUpdater(composer), composer, 2058660585)
        ComposeSupport.Spacer(composer, height(base, largeSpacing))
        val centerVertically = AlignmentValues.centerVertically
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowLayout.rowPolicy(Arrangements.start, centerVertically, composer)
        composer.startReplaceableGroup(-1323940314)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.getCurrentCompositionLocalMap()
        val rowContent = LayoutMaterializer.modifierMaterializerOf(base)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, setPolicy, rowPolicy)
        Updater.set(composer, setLocals, rowLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            ComposeHelpers.updateKeyHash(rowHash, composer, rowHash, setHash)
        }
        ComposeHelpers.startMaterialized(0, rowContent, SkippableUpdater(composer), composer, 2058660585)
        val crown = Painters.painterResource(R.drawable.crown, composer)
        val crownModifier = size(base, 20f)
        val primary = (composer.consume(colorsLocal) as AppColors).primary
        // The crown is tinted with the primary color, using a blend-mode filter on API 29 and
        // later and a PorterDuff filter on earlier versions.
        PainterImages.image(crown, "Crown", crownModifier, null, null, 0.0f,
            TintColorFilter(primary, 5,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) BlendFilters.INSTANCE.create(primary, 5)
                else PorterDuffColorFilter(ColorConversions.toArgb(primary), ComposeUtils.toPorterDuffMode(5))),
            composer, 440, 56)
        ComposeSupport.Spacer(composer, width(base, Spacing.titleGap.value))
        val title = StringResources.stringResource(R.string.premium_template, composer)
        val typographyLocal = TypographyLocals.LocalTypography
        TextSupport.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composer.consume(typographyLocal) as AppTypography).title, composer, 0, 0, 65534)
        ComposeHelpers.endBox(composer, false, true, false, false)
        val mediumSpacing = Spacing.itemSpacing.value
        ComposeSupport.Spacer(composer, height(base, mediumSpacing))
        val textModifier = padding(base, largeSpacing)
        val bodyStyle = (composer.consume(typographyLocal) as AppTypography).body
        composer.startReplaceableGroup(380390292)
        // The body text is built from five string resources. Two of them are styled in the primary
        // color.
        val builder = AnnotatedBuilder()
        builder.append(StringResources.stringResource(R.string.get_access_to_space, composer))
        composer.startReplaceableGroup(380390416)
        val premiumStyle = builder.pushStyle(SpanStyle((composer.consume(colorsLocal) as AppColors).primary, 0L, null,
            null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
        // The finally block pops the pushed style even if reading the string throws, which keeps
        // the builder's style stack balanced.
        try {
            builder.append(StringResources.stringResource(R.string.thousand_plus_premium, composer))
        } finally {
            builder.pop(premiumStyle)
        }
        composer.endGroup(false)
        builder.append(StringResources.stringResource(R.string.space_template, composer))
        builder.append(StringResources.stringResource(R.string.space_and_space, composer))
        val musicStyle = builder.pushStyle(SpanStyle((composer.consume(colorsLocal) as AppColors).primary, 0L, null,
            null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
        try {
            builder.append(StringResources.stringResource(R.string.two_thousand_plus_music_and_fonts, composer))
        } finally {
            builder.pop(musicStyle)
        }
        val annotated = builder.build()
        composer.endGroup(false)
        TextSupport.annotatedText(annotated, textModifier, 0L, 0L, null, null, null, 0L, null, TextAlignValue(3), 0L,
            0, false, 0, 0, null, null, bodyStyle, composer, 0, 0, 130556)
        ComposeSupport.Spacer(composer, height(base, mediumSpacing))
        // The button action receives the Context read from the composition.
        val action = ContextAction(context, 2)
        ButtonSupport.button(action, null, false, null,
            ButtonStyle.colors((composer.consume(colorsLocal) as AppColors).primary, 0L, composer, 14),
            null, null, null, null, PremiumButtonContent, composer, 805306368, 494)
        ComposeSupport.Spacer(composer, height(base, largeSpacing))
        // These calls close the groups and nodes opened above, innermost first: the card column,
        // then the overlay box, then the outer column.
        composer.endGroup(false)
        composer.endGroup(true)
        ComposeHelpers.endBox(composer, false, false, false, true)
        ComposeHelpers.endBox(composer, false, false, false, true)
        composer.endGroup(false)
        composer.endGroup(false)
        composer.endRestartGroup()?.block = PremiumRestart(changed, 17, templateScope, elementViewState)
    }

    /** Runs [block] in a child scope of the calling coroutine. */
    @JvmStatic
    suspend fun runInChildScope(block: Function1<Any?, Any?>): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val scope = ChildScope(continuation, continuation.context)
            // The child scope wraps the caller's continuation and context, so the result of block
            // goes back through that continuation. The start call's return value is what
            // suspendCoroutineUninterceptedOrReturn returns.
            CoroutineStarts.startUndispatched(scope, scope, block)
        }

    /** Maps a semantics role to the Android widget class name used for accessibility. */
    @JvmStatic
    fun roleToClassName(role: Int): String? {
        // Roles 0, 1, 3, 5 and 6 map to widget class names. Any other value, such as 2 or 4,
        // returns null.
        return if (RoleValues.matches(role, 0)) "android.widget.Button"
        else if (RoleValues.matches(role, 1)) "android.widget.CheckBox"
        else if (RoleValues.matches(role, 3)) "android.widget.RadioButton"
        else if (RoleValues.matches(role, 5)) "android.widget.ImageView"
        else if (RoleValues.matches(role, 6)) "android.widget.Spinner"
        else null
    }

}
