/*
 * Gathers unrelated static helpers in one companion object: Compose UI for the favorites tab,
 * reflection lookups, a compact open hash table, layout and scroll-edge utilities, a
 * dependency-graph check and reuse of cancellable tasks. FavoritesScreen resolves its view model,
 * starts two effects and then shows either LoginRequiredContent, which puts a gradient panel over
 * BackgroundSurface, or a surface of favorites content; EmptyFavoritesContent and PlaceholderRow
 * are built with the same node-emitting steps and the shared Spacer. The composable functions
 * drive the Composer by hand, so every start call for a group or node needs its matching end call,
 * in reverse order. The hash helpers share one layout: createTable picks the slot array type,
 * getTableEntry and setTableEntry read and write it, and remove walks bucket chains with
 * maskCombine. The reflection helpers check CrashShieldHandler first and turn failures into null,
 * and compact relies on the shared tombstone marker.
 */
package io.actions

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FillWholeMaxWidth
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evnovik.typography.R
import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import com.valentinilk.shimmer.Shimmer
import androidx.savedstate.SavedStateRegistryOwner
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.math.roundToInt

abstract class ComposeSupport {

    /** Hook for subclasses; does nothing by default. */
    open fun notifyChanged() {}

    /** Hook for subclasses; does nothing by default. */
    open fun onButtonChanged(button: FloatingActionButton) {}

    companion object {
        @JvmField
        val sharedShape: ShapeImpl = ShapeImpl(14)

        /** MaterialTheme.colorScheme and MaterialTheme.typography of the composition. */
        @JvmStatic fun colorScheme(composer: Composer) = composer.consume(ColorTokens.LOCAL_SCHEME)

        /**
         * consume returns the value from the nearest enclosing provider of the local, so the
         * typography can differ between subtrees; like colorScheme, it may only be called while
         * this composer is composing.
         */
        @JvmStatic fun typography(composer: Composer) = composer.consume(TypeScaleLocal.current)

        /**
         * Each white point is an x, y chromaticity pair; the C, D50, D60 and D65 values below
         * match the standard illuminants with those names.
         */
        @JvmField
        val whitePointC: WhitePointXy = WhitePointXy(0.31006f, 0.31616f)

        @JvmField
        val whitePointD50: WhitePointXy = WhitePointXy(0.34567f, 0.3585f)

        @JvmField
        val whitePointD60: WhitePointXy = WhitePointXy(0.32168f, 0.33767f)

        @JvmField
        val whitePointD65: WhitePointXy = WhitePointXy(0.31271f, 0.32902f)

        /**
         * The D50 white as XYZ with Y fixed at 1.0, derived from whitePointD50: X = 0.34567 /
         * 0.3585 ≈ 0.964212 and Z = (1 − 0.34567 − 0.3585) / 0.3585 ≈ 0.825188.
         */
        @JvmField
        val d50Xyz: FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        /** Marker for removed entries, dropped by [compact]. */
        @JvmField
        val tombstone: Any = Any()

        /**
         * Accepts indexes from 0 through size − 1 and returns normally; for example, index 3 on a
         * 3-element list throws IndexOutOfBoundsException with both numbers in the message, and so
         * does any negative index.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index in 0 until size) return
            throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
        }

        /**
         * getMethod finds only public methods, inherited ones included, and the parameter types
         * must match exactly; the varargs array is copied before being spread into the call.
         */
        @JvmStatic
        fun findMethod(cls: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? {
            // When CrashShieldHandler has marked this class as crashing, the helper returns null without
            // touching reflection.
            if (CrashShieldHandler.isObjectCrashing(ComposeSupport::class.java)) {
                return null
            }
            return try {
                // A missing method returns null quietly; any other throwable is reported to
                // CrashShieldHandler first.
                cls.getMethod(name, *Arrays.copyOf(parameterTypes, parameterTypes.size))
            } catch (ignored: NoSuchMethodException) {
                null
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, ComposeSupport::class.java)
                null
            }
        }

        /** Moves live entries to the front and drops the tombstones. */
        @JvmStatic
        fun compact(array: IntSparseArray) {
            val size = array.size
            val keys = array.keys
            val values = array.values
            // newSize is the write position and never runs ahead of index, so copying an entry
            // down never overwrites one that has not been read yet.
            var newSize = 0
            for (index in 0 until size) {
                val value = values[index]
                if (value !== tombstone) {
                    // Entries already in place are left untouched; an entry that moves leaves null
                    // in its old value slot so that slot keeps no reference. Example: values [a,
                    // T, b] with T the tombstone become [a, b, null] and size becomes 2.
                    if (index != newSize) {
                        keys[newSize] = keys[index]
                        values[newSize] = value
                        values[index] = null
                    }
                    newSize++
                }
            }
            // Clearing garbage marks the array as compacted; size is reduced only after every
            // move, so the entries past newSize are no longer counted.
            array.garbage = false
            array.size = newSize
        }

        /**
         * Login prompt: a full-width box that first holds BackgroundSurface and then, centred
         * above it, a 500-tall full-width band with a vertical gradient, which in turn holds a
         * padded, centred column of title, message and login button.
         */
        @JvmStatic
        fun LoginRequiredContent(onLogin: () -> Any?, composer: Composer, changed: Int) {
            composer.startRestartGroup(1871225963)
            // The lowest bits of changed describe onLogin. If the caller left them 0, the composer
            // compares the lambda by instance and records 4 when it changed or 2 when it is the
            // same; otherwise the caller's bits are used as given.
            val dirty = if ((changed and 0xe) == 0) (if (composer.changedInstance(onLogin)) 4 else 2) or changed else changed
            // Dirty bits equal to 2 under the 0xb mask mean onLogin is unchanged and nothing
            // forces a rerun; if the composer also allows skipping, the previous output is kept
            // and the body is not run.
            if ((dirty and 0xb) == 2 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.consume(AndroidLocals.LocalContext) as Context
                val modifier = Modifier
                val fullWidth = fillMaxWidth(modifier, 1.0f)
                composer.startReplaceableGroup(733328855)
                val topStart = AlignmentValues.topStart
                val boxPolicy = BoxPolicies.rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.getCurrentCompositionLocalMap()
                val factory = UiNodeSetters.nodeFactory
                val materializer = LayoutMaterializer.modifierMaterializerOf(fullWidth)
                // Each layout node follows the same order: start a reusable node, create it when
                // inserting or reuse the existing one, set the measure policy and the locals,
                // update the key hash, then materialize the modifier. The endBox calls at the end
                // close these in reverse order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                Updater.set(composer, setMeasurePolicy, boxPolicy)
                val setLocalMap = UiNodeSetters.setLocals
                Updater.set(composer, setLocalMap, localMap)
                val setKeyHash = UiNodeSetters.setKeyHash
                // The key hash is written only when the node is new or the remembered hash
                // differs, so an unchanged node is not updated again.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.startMaterialized(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                val boxScope = BoxScopeInstance
                // BackgroundSurface is emitted before the gradient band, so it sits beneath the
                // band inside the top-start box.
                BackgroundSurface(0, composer)
                val tall = height(modifier, 500f)
                val fill = FillWholeMaxWidth
                val filled = tall.then(fill)
                val center = AlignmentValues.center
                // height(500) followed by FillWholeMaxWidth gives a full-width band 500 tall,
                // which align then centres within the outer box.
                val aligned = boxScope.align(filled, center)
                // The seven stops fade the backdrop colour in and out with alphas 0, 0.1, 0.5,
                // 0.9, 0.5, 0.1 and 0, so the middle of the band is almost opaque and both its top
                // and bottom edges are fully clear.
                val stop1 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.0f))
                val stop2 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.1f))
                val stop3 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.5f))
                val stop4 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.9f))
                val stop5 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.5f))
                val stop6 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.1f))
                val stop7 = Color(Color.withAlpha(ComposeUtils.colors(composer).backdrop, 0.0f))
                val stops = arrayOf(stop1, stop2, stop3, stop4, stop5, stop6, stop7)
                val background = background(
                    aligned,
                    BrushFactory.verticalGradient(stops.asList()),
                )
                // The inner box repeats the node steps of the outer box, this time with the
                // gradient modifier; it reuses the same node factory and setters.
                composer.startReplaceableGroup(733328855)
                val innerPolicy = BoxPolicies.rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val innerKeyHash = composer.compoundKeyHash
                val innerLocalMap = composer.getCurrentCompositionLocalMap()
                val innerMaterializer = LayoutMaterializer.modifierMaterializerOf(background)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, innerPolicy)
                Updater.set(composer, setLocalMap, innerLocalMap)
                if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                    ComposeHelpers.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                ComposeHelpers.startMaterialized(0, innerMaterializer, SkippableUpdater(composer), composer, 2058660585)
                // The one contentPadding value pads all four sides of the column and, further
                // down, also separates the message from the button.
                val padding = Spacing.contentPadding.value
                val columnModifier = boxScope.align(
                    padding(fill, PaddingInsets(padding, padding, padding, padding)),
                    center,
                )
                val centerHorizontally = AlignmentValues.centerHorizontally
                composer.startReplaceableGroup(-483455358)
                // The column stacks its children from the top and centres each one horizontally.
                val columnPolicy = ColumnLayout.columnPolicy(Arrangements.top, centerHorizontally, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.getCurrentCompositionLocalMap()
                val columnMaterializer = LayoutMaterializer.modifierMaterializerOf(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, columnPolicy)
                Updater.set(composer, setLocalMap, columnLocalMap)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposeHelpers.startMaterialized(0, columnMaterializer, SkippableUpdater(composer), composer, 2058660585)
                // Title and message are loaded from string resources through the composer, and
                // both use the theme's content colour; only the title also gets an explicit font
                // weight.
                val title = StringResources.get(R.string.login_required, composer)
                val titleStyle = ComposeUtils.typography(composer).title
                val titleWeight = FontWeights.titleWeight
                TextSupport.text(
                    title, null, ComposeUtils.colors(composer).contentColor, 0L, null, titleWeight, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498,
                )
                // The gap under the title is titleGap, while the gap under the message is the
                // larger padding value reused from contentPadding.
                Spacer(composer, height(modifier, Spacing.titleGap.value))
                val message = StringResources.get(R.string.login_to_store_your_favorite_templates, composer)
                val messageStyle = ComposeUtils.typography(composer).body
                TextSupport.text(
                    message, null, ComposeUtils.colors(composer).contentColor, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530,
                )
                Spacer(composer, height(modifier, padding))
                // The button fills the width, and its click action is built from the context and
                // onLogin.
                ButtonSupport.button(
                    NavigateAction(context, onLogin, 1), fill, false, null, null, null, null, null, null,
                    ButtonContents.login, composer, 805306416, 508,
                )
                // The three endBox calls close the column, the gradient box and the outer box, in
                // that order.
                ComposeHelpers.endBox(composer, false, true, false, false)
                ComposeHelpers.endBox(composer, false, true, false, false)
                ComposeHelpers.endBox(composer, false, true, false, false)
            }
            // When a restart scope is returned, its updateBlock is set so that a later
            // recomposition can rerun this function on its own with the same onLogin and changed.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ActionRestarter(onLogin, changed, 12)
            }
        }

        /**
         * Calls method on receiver after casting it to cls; a null receiver is passed through for
         * a static call. Access and target exceptions give null without any report, while anything
         * else, including a failed cast, is reported to CrashShieldHandler. A null result can
         * therefore also mean the method itself returned null.
         */
        @JvmStatic
        fun invokeMethod(cls: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
            if (CrashShieldHandler.isObjectCrashing(ComposeSupport::class.java)) {
                return null
            }
            try {
                val cast = if (receiver == null) null else cls.cast(receiver)
                try {
                    return method.invoke(cast, *Arrays.copyOf(args, args.size))
                } catch (e: IllegalAccessException) {
                    return null
                } catch (e2: InvocationTargetException) {
                    return null
                }
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, ComposeSupport::class.java)
                return null
            }
        }

        /** Swaps the width and height bounds unless [orientation] is 1. */
        @JvmStatic
        fun orientedConstraints(constraints: Long, orientation: Int): Long {
            // With orientation 1 the four bounds are rebuilt unchanged. With any other orientation
            // they are swapped: width 0..100 and height 0..50 become width 0..50 and height
            // 0..100.
            if (orientation == 1) {
                return ConstraintsFactory.create(
                    ConstraintsOps.minWidth(constraints),
                    ConstraintsOps.maxWidth(constraints),
                    ConstraintsOps.minHeight(constraints),
                    ConstraintsOps.maxHeight(constraints),
                )
            }
            return ConstraintsFactory.create(
                ConstraintsOps.minHeight(constraints),
                ConstraintsOps.maxHeight(constraints),
                ConstraintsOps.minWidth(constraints),
                ConstraintsOps.maxWidth(constraints),
            )
        }

        /** Binary search for the last anchor whose location is not past [location]. */
        @JvmStatic
        fun findAnchorIndex(location: Int, anchors: ObjectList): Int {
            // Empty list: high starts at −1, the loop never runs and 0 is returned. If location
            // comes before every anchor, the search also ends at 0, so the anchor at the returned
            // index can lie past location.
            var high = anchors.size - 1
            var low = 0
            // The loop keeps the answer between low and high. An exact hit on mid stops at once
            // through low = mid; for duplicate locations this gives whichever matching anchor the
            // search reaches first.
            while (low < high) {
                val mid = (high - low) / 2 + low
                val content = anchors.content
                val midLocation = (content[mid] as Anchor).location
                if (midLocation != location) {
                    if (midLocation >= location) {
                        high = mid - 1
                        continue
                    }
                    low = mid + 1
                    // After moving low up, the search peeks at the anchor now at low: if it is
                    // still at or before location the search goes on, and if not, mid was the last
                    // anchor not past location. Example: locations [2, 5, 9] with location 6 → mid
                    // 1 (5 < 6), low becomes 2, 9 > 6, so 1 is returned.
                    if (location >= (content[low] as Anchor).location) {
                        continue
                    }
                }
                low = mid
                break
            }
            return low
        }

        /**
         * The AppComponent is built lazily, once, while holding the lock on Registry's class, so
         * concurrent first calls share one instance; every call then asks the component's provider
         * for a ServiceClient.
         */
        @JvmStatic
        fun getServiceClient(context: Context): ServiceClient {
            val component = synchronized(Registry::class.java) {
                if (Registry.component == null) {
                    // The application context is used when it exists, so the long-lived component
                    // keeps it rather than the caller's context; if it is null, context itself is
                    // used.
                    val applicationContext: Context? = context.applicationContext
                    val module = ContextModule(applicationContext ?: context, 5)
                    Registry.component = AppComponent(module)
                }
                Registry.component
            }
            return (component!!.provider as InstanceProvider).get() as ServiceClient
        }

        /**
         * Wraps content so that it provides its own remembered PinnableEntry as the pinnable
         * container, keeping that entry's index and its link to the parent container up to date on
         * every composition.
         */
        @JvmStatic
        fun PinnableItem(
            key: Any?,
            index: Int,
            pinnedItems: PinnedItems,
            content: Function2<Any?, Any?, Any?>,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-2079116560)
            composer.startReplaceableGroup(511388516)
            val invalid = composer.changed(key) or composer.changed(pinnedItems)
            var remembered = composer.rememberedValue()
            val empty = Composer.Empty
            // A new entry is created whenever key or pinnedItems change, so pin state is never
            // carried over to a different item.
            if (invalid || remembered === empty) {
                remembered = PinnableEntry(key, pinnedItems)
                composer.updateRememberedValue(remembered)
            }
            composer.endGroup(false)
            val item = remembered as PinnableEntry
            val indexState = item.indexState
            val parentHandleState = item.parentHandleState
            val parentState = item.parentState
            // The index is written on every composition so the entry always reflects the item's
            // current position.
            indexState.intValue = index
            val local = PinnableLocals.localPinnableContainer
            var container = composer.consume(local) as PinnableEntry?
            val snapshot = SnapshotSupport.createTransparent(
                SnapshotSupport.currentSnapshot.get() as StateSnapshot?,
                null,
                false,
            )
            try {
                val previous = snapshot.makeCurrent()
                try {
                    // Action is taken only when the parent container changed. If this item is
                    // pinned at the time (count above 0), the pin moves with it: the old parent
                    // handle is released, the new parent is pinned, and the handle is set to the
                    // new parent or to null when there is none.
                    if (container !== parentState.value as PinnableEntry?) {
                        parentState.value = container
                        if (item.pinCount.currentCount() > 0) {
                            val handle = parentHandleState.value as PinnableEntry?
                            handle?.release()
                            if (container != null) {
                                container.pin()
                            } else {
                                container = null
                            }
                            parentHandleState.value = container
                        }
                    }
                } finally {
                    StateSnapshot.restoreCurrent(previous)
                }
            } finally {
                snapshot.dispose()
            }
            // The disposer is remembered per entry, so DisposableEffect keyed on the same entry
            // sets up a fresh cleanup whenever the entry is replaced or leaves the composition.
            composer.startReplaceableGroup(1161125085)
            val itemChanged = composer.changed(item)
            var effect = composer.rememberedValue()
            if (itemChanged || effect === empty) {
                effect = PinDisposer(2, item)
                composer.updateRememberedValue(effect)
            }
            val effectBlock = effect as Function1<Any?, Any?>
            composer.endGroup(false)
            DisposableEffect(item, effectBlock, composer)
            // content's three change bits sit above those of key, index and pinnedItems; shifting
            // right by 6 and masking with 0x70 moves them to the slot that
            // CompositionLocalProvider reads for its content argument.
            Registry.CompositionLocalProvider(local.provides(item), content, composer, (changed shr 6) and 0x70)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = PinnableRestarter(key, index, pinnedItems, content, changed)
            }
        }

        @JvmStatic
        fun getDistance(edgeEffect: EdgeEffect): Float {
            // EdgeEffect.getDistance exists only from Android 12 (API level S); older versions
            // always report 0, as if the effect were not stretched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return edgeEffect.distance
            }
            return 0.0f
        }

        /**
         * Unlike findMethod, getDeclaredMethod finds methods of any visibility declared on cls
         * itself, but not inherited ones; a missing method gives null with no report.
         */
        @JvmStatic
        fun findDeclaredMethod(cls: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? {
            if (CrashShieldHandler.isObjectCrashing(ComposeSupport::class.java)) {
                return null
            }
            try {
                try {
                    return cls.getDeclaredMethod(name, *Arrays.copyOf(parameterTypes, parameterTypes.size))
                } catch (e: NoSuchMethodException) {
                    return null
                }
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, ComposeSupport::class.java)
                return null
            }
        }

        /**
         * table must be an array from createTable. entry is narrowed to the element width, so a
         * value above 255 in a ByteArray or above 65535 in a ShortArray wraps; getTableEntry reads
         * the stored value back unsigned, so 200 stored as byte −56 reads back as 200.
         */
        @JvmStatic
        fun setTableEntry(index: Int, entry: Int, table: Any) {
            if (table is ByteArray) {
                table[index] = entry.toByte()
            } else if (table is ShortArray) {
                table[index] = entry.toShort()
            } else {
                (table as IntArray)[index] = entry
            }
        }

        /**
         * Full-width surface whose content is SurfaceContent bound to a screen state remembered
         * from ScreenStates.initial; composableLambda holds that content under a fixed key.
         */
        @JvmStatic
        fun BackgroundSurface(changed: Int, composer: Composer) {
            composer.startRestartGroup(-172227973)
            // Its only parameter is changed, so it skips whenever the caller passes 0 and the
            // composer allows skipping; otherwise it is rebuilt.
            if (changed == 0 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val state = States.rememberScreenState(ScreenStates.initial, null, composer, 2)
                Surfaces.surface(
                    fillMaxWidth(Modifier, 1.0f), null, 0L, 0L, 0.0f, 0.0f, null,
                    ComposableLambdas.composableLambda(composer, 137527446, SurfaceContent(state, 1)),
                    composer, 12582918, 126,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IndexRestarter(changed, 1)
            }
        }

        /**
         * Returns true as soon as a swap succeeds and false as soon as the field holds anything
         * other than expected; it keeps retrying only while the field still reads as expected by
         * identity, the same reference comparison that compareAndSet uses.
         */
        @JvmStatic
        fun compareAndSetLoop(
            updater: AtomicReferenceFieldUpdater<AtomicHolder, Any?>,
            holder: AtomicHolder,
            expected: Any?,
            update: Any?,
        ): Boolean {
            do {
                if (updater.compareAndSet(holder, expected, update)) {
                    return true
                }
            } while (updater.get(holder) === expected)
            return false
        }

        /**
         * For dip units applyDimension multiplies dp by displayMetrics.density.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            // The result is truncated, so 3 dp at density 2.625 gives 7, not 8.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
        }

        /** Takes the bits of [bits] under [mask] and the rest from [value]. */
        @JvmStatic
        fun maskCombine(value: Int, bits: Int, mask: Int): Int = (value and mask.inv()) or (bits and mask)

        /**
         * Runs a composable lambda directly with this composer and a fixed changed value of 1.
         */
        @JvmStatic
        fun invokeComposable(composer: Composer, block: Function2<Any?, Any?, Any?>) {
            block.invoke(composer, 1)
        }

        @JvmStatic
        fun getTableEntry(index: Int, table: Any?): Int {
            // Byte and short slots are masked to their unsigned range, so tables of up to 65536
            // slots can store values past the signed limits; a null table reaches the IntArray
            // cast and throws.
            return when (table) {
                is ByteArray -> table[index].toInt() and 255
                is ShortArray -> table[index].toInt() and 65535
                else -> (table as IntArray)[index]
            }
        }

        /**
         * Class.forName uses the caller's class loader and also initializes the class, so its
         * static initializers run on the first successful lookup.
         */
        @JvmStatic
        fun findClass(name: String): Class<*>? {
            if (CrashShieldHandler.isObjectCrashing(ComposeSupport::class.java)) {
                return null
            }
            return try {
                // A missing class returns null quietly; other failures, including errors while
                // initializing the class, are reported to CrashShieldHandler.
                Class.forName(name)
            } catch (ignored: ClassNotFoundException) {
                null
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, ComposeSupport::class.java)
                null
            }
        }

        /**
         * Checks run in order: ordering first, then the lower bound, then the upper bound.
         * Example: (2, 5) on a 4-element list passes the first two checks and throws for toIndex
         * 5. An empty range such as (3, 3) and toIndex equal to size both pass.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).",
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        @JvmStatic
        fun requireSegment(value: Any?): QueueSegment? {
            // Only the closed marker is rejected; any other value, null included, is cast to
            // QueueSegment, so a non-null value of another type fails with ClassCastException.
            if (value === SegmentMarkers.closed) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as QueueSegment?
        }

        /**
         * Looks up an attribute by name in the app's own package and resolves it against the
         * context's theme; with resolveRefs true, references are followed to their final value.
         */
        @JvmStatic
        fun resolveAttribute(context: Context, name: String): Int {
            val theme = context.theme ?: return -1
            val typedValue = TypedValue()
            val identifier =
                context.resources.getIdentifier(name, "attr", context.packageName)
            // getIdentifier returns 0 for an unknown name, which is mapped to −1, the same value
            // returned when the context has no theme.
            if (identifier == 0) {
                return -1
            }
            theme.resolveAttribute(identifier, typedValue, true)
            return typedValue.data
        }

        /**
         * Emits one leaf node with SpacerPolicy as its measure policy. Unlike the container
         * functions here, it materializes the modifier itself and sets it directly on the node,
         * wraps the node factory in NodeFactoryWrapper, and closes everything with a single endBox
         * call.
         */
        @JvmStatic
        fun Spacer(composer: Composer, modifier: Modifier) {
            composer.startReplaceableGroup(-72882467)
            val policy = SpacerPolicy.instance
            composer.startReplaceableGroup(544976794)
            val keyHash = composer.compoundKeyHash
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val localMap = composer.getCurrentCompositionLocalMap()
            val factory = UiNodeSetters.nodeFactory
            composer.startReplaceableGroup(1405779621)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactoryWrapper(factory, 5))
            } else {
                composer.useNode()
            }
            Updater.set(composer, UiNodeSetters.setMeasurePolicy, policy)
            Updater.set(composer, UiNodeSetters.setLocals, localMap)
            Updater.set(composer, UiNodeSetters.setModifier, materialized)
            val setKeyHash = UiNodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeHelpers.endBox(composer, true, false, false, false)
        }

        /** Smallest table type that can index [size] entries; [size] must be a power of two. */
        @JvmStatic
        fun createTable(size: Int): Any {
            // Integer.highestOneBit(size) equals size only for powers of two; for example 96 has
            // highest bit 64 and is rejected, as are 1 and anything above 2^30.
            if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
            }
            // Byte tables serve sizes up to 256 and short tables sizes up to 65536; getTableEntry
            // reads both back unsigned.
            return when {
                size <= 256 -> ByteArray(size)
                size <= 65536 -> ShortArray(size)
                else -> IntArray(size)
            }
        }

        @JvmStatic
        fun packFloatAndFlag(value: Float, flag: Boolean): Long {
            // The float's raw IEEE bits fill the upper 32 bits and the flag the lowest bit; for
            // example 1.0f (bits 0x3F800000) with true packs to 0x3F80000000000001.
            return (if (flag) 1L else 0L) and 4294967295L or (java.lang.Float.floatToIntBits(value).toLong() shl 32)
        }

        /**
         * Empty-favorites screen: a 600-tall box with rounded corners and a top-down gradient from
         * half to zero backdrop alpha, holding a lazy grid driven by the shimmer state and then,
         * drawn over it, a padded centred column with title, message and explore button.
         */
        @JvmStatic
        fun EmptyFavoritesContent(state: Shimmer, onExplore: () -> Any?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-161567078)
            val dirty = if ((changed and 0xe) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
            // Two parameters are tracked: state's bits under 0xe, compared with changed, and
            // onExplore's under 0x70, compared by instance to give 32 or 16. Under the 0x5b mask,
            // 18 (2 | 16) means both are unchanged, so the body may be skipped.
            val dirtyAll = if ((changed and 0x70) == 0) dirty or (if (composer.changedInstance(onExplore)) 32 else 16) else dirty
            if ((dirtyAll and 0x5b) == 18 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.consume(AndroidLocals.LocalContext) as Context
                val modifier = Modifier
                // The clip uses the default corner shape, so the gradient and all the content are
                // cut to those rounded corners.
                val clipped = LayoutFunctions.clip(height(modifier, 600f), ShapeFactory.defaults.cornerShape)
                val colorsLocal = ColorLocals.localColors
                val stop1 = Color(Color.withAlpha((composer.consume(colorsLocal) as AppColors).backdrop, 0.5f))
                val stop2 = Color(Color.withAlpha((composer.consume(colorsLocal) as AppColors).backdrop, 0.1f))
                val stop3 = Color(Color.withAlpha((composer.consume(colorsLocal) as AppColors).backdrop, 0.0f))
                val stops = arrayOf(stop1, stop2, stop3)
                val background = background(
                    clipped,
                    BrushFactory.verticalGradient(stops.asList()),
                )
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentValues.topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.getCurrentCompositionLocalMap()
                val factory = UiNodeSetters.nodeFactory
                val materializer = LayoutMaterializer.modifierMaterializerOf(background)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                Updater.set(composer, setMeasurePolicy, boxPolicy)
                val setLocalMap = UiNodeSetters.setLocals
                Updater.set(composer, setLocalMap, localMap)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                // Here the box's modifier materializer is invoked directly, followed by opening
                // the replaceable group for the box's content.
                materializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The grid is built with AdaptiveGridCells(150f) and the same itemSpacing between
                // items in both directions; its cells come from GridContent bound to the shimmer
                // state.
                val gridCells = AdaptiveGridCells(150f)
                val startArrangement = Arrangements.start
                val itemSpacing = Spacing.itemSpacing.value
                LayoutFunctions.lazyVerticalGrid(
                    gridCells, null, null, null, false, SpacedBy(itemSpacing), SpacedBy(itemSpacing), null, false,
                    GridContent(state, 1), composer, 100663296, 158,
                )
                val padding = Spacing.contentPadding.value
                // The column is padded on all sides by contentPadding, and that same value also
                // sets the gaps between title, message and button.
                val columnModifier = padding(
                    modifier,
                    PaddingInsets(padding, padding, padding, padding),
                )
                val centerHorizontally = AlignmentValues.centerHorizontally
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.columnPolicy(Arrangements.top, centerHorizontally, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.getCurrentCompositionLocalMap()
                val columnMaterializer = LayoutMaterializer.modifierMaterializerOf(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, columnPolicy)
                Updater.set(composer, setLocalMap, columnLocalMap)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposeHelpers.startMaterialized(0, columnMaterializer, SkippableUpdater(composer), composer, 2058660585)
                val title = StringResources.get(R.string.no_favorite_template_found, composer)
                val typographyLocal = TypographyLocals.localTypography
                val titleStyle = (composer.consume(typographyLocal) as AppTypography).title
                val titleWeight = FontWeights.titleWeight
                // The title uses the accent colour and the title weight, while the message below
                // keeps the default colour (0L) and sets only a text alignment.
                TextSupport.text(
                    title, null, (composer.consume(colorsLocal) as AppColors).accentColor, 0L, null, titleWeight, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498,
                )
                Spacer(composer, height(modifier, padding))
                val message = StringResources.get(R.string.you_can_add_your_favorite_template_by_clicking, composer)
                val messageStyle = (composer.consume(typographyLocal) as AppTypography).body
                TextSupport.text(
                    message, null, 0L, 0L, null, null, null, 0L, null, TextAlignValue(3), 0L, 0, false, 0, 0, null,
                    messageStyle, composer, 0, 0, 65022,
                )
                Spacer(composer, height(modifier, padding))
                val fill = FillWholeMaxWidth
                ButtonSupport.button(
                    NavigateAction(context, onExplore, 0), fill, false, null, null, null, null, null, null,
                    ButtonContents.explore, composer, 805306416, 508,
                )
                // Two endBox calls close the column and then the outer box.
                ComposeHelpers.endBox(composer, false, true, false, false)
                ComposeHelpers.endBox(composer, false, true, false, false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = StateActionRestarter(changed, 20, state, onExplore)
            }
        }

        /** Hash map capacity that holds [expectedSize] entries without resizing. */
        @JvmStatic
        fun capacity(expectedSize: Int): Int {
            // Below 3 the capacity is expectedSize + 1 (2 gives 3), after rejecting negatives. Up
            // to 2^30 it is expectedSize / 0.75 rounded up, so 10 gives 14 because 10 / 0.75 ≈
            // 13.33. From 2^30 on, Integer.MAX_VALUE is returned, which keeps the division from
            // overflowing an Int.
            if (expectedSize < 3) {
                CommonUtils.checkNonNegative(expectedSize, "expectedSize")
                return expectedSize + 1
            } else if (expectedSize < 1073741824) {
                return Math.ceil(expectedSize.toDouble() / 0.75).toInt()
            } else {
                return Integer.MAX_VALUE
            }
        }

        /** Unlinks the matching entry from its hash bucket and returns its index, or -1. */
        @JvmStatic
        fun remove(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any?,
            entries: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?,
        ): Int {
            // The low bits of the smeared hash (hash and mask) choose the bucket; the bits above
            // mask act as a prefix stored in each entry, so most non-matching keys are rejected
            // without calling equals.
            val hash = CommonUtils.smearedHash(key)
            val tableIndex = hash and mask
            // Table slots and chain links hold an entry index plus one, so 0 marks an empty bucket
            // or the end of a chain; next-- turns a link into an index into entries.
            var next = getTableEntry(tableIndex, table)
            if (next == 0) {
                return -1
            }
            val hashPrefixMask = mask.inv()
            val hashPrefix = hash and hashPrefixMask
            var lastEntryIndex = -1
            while (true) {
                next--
                val entry = entries[next]
                // A match needs the same hash prefix and an equal key and, when values is given,
                // an equal value; passing null for values matches on the key alone.
                if ((entry and hashPrefixMask) == hashPrefix && key == keys[next] &&
                    (values == null || value == values[next])
                ) {
                    val newNext = entry and mask
                    // Removing the head of the chain rewrites the table slot; otherwise the
                    // previous entry keeps its prefix bits and takes this entry's next link.
                    if (lastEntryIndex == -1) {
                        setTableEntry(tableIndex, newNext, table!!)
                    } else {
                        // maskCombine keeps the bits of the previous entry outside mask and takes
                        // the link bits inside it: with mask 0xF, previous entry 0xA3 and link 0x5
                        // it gives 0xA5.
                        entries[lastEntryIndex] = maskCombine(entries[lastEntryIndex], newNext, mask)
                    }
                    // The entry is only unlinked from its chain; its own entries, keys and values
                    // slots are left as they are for the caller to handle.
                    return next
                }
                val newNext = entry and mask
                // A link of 0 ends the chain, so a key that is not present gives −1.
                if (newNext == 0) {
                    return -1
                }
                lastEntryIndex = next
                next = newNext
            }
        }

        @JvmStatic
        fun isTailAttached(node: UiNode): Boolean {
            // Reads the attached flag of the tail node in the node chain of the layout node that
            // owns node; the tail is expected to be a TailNode.
            val tail = NodeUtils.requireLayoutNode(node).nodes.tail as TailNode
            return tail.attached
        }

        @JvmStatic
        fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // From API level S the platform returns the distance it actually consumed; older
            // versions only have onPull, so the whole deltaDistance is reported as consumed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                edgeEffect.onPullDistance(deltaDistance, displacement)
            } else {
                deltaDistance.also {
                    edgeEffect.onPull(deltaDistance, displacement)
                }
            }
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === SegmentMarkers.closed
        }

        @JvmStatic
        fun ceilToInt(value: Float): Int {
            // Rounds up before converting, so 2.1 becomes 3.0 and then 3, and −2.5 becomes −2;
            // roundToInt throws for NaN.
            return Math.ceil(value.toDouble()).toFloat().roundToInt()
        }

        @JvmStatic
        fun setSavedStateOwner(view: View, owner: SavedStateRegistryOwner?) {
            // Stores owner in the view's tag under the saved-state registry owner id; passing null
            // clears the tag.
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        @JvmStatic
        fun mapEquals(other: Any?, map: Map<*, *>): Boolean {
            // The same instance short-circuits to true; otherwise other must be a Map with equal
            // entry sets, so two different map types holding the same pairs are equal.
            if (map === other) {
                return true
            }
            return other is Map<*, *> && map.entries == other.entries
        }

        /**
         * Skeleton row: a 62-size circular avatar box (corner radius 99) with a faint border, the
         * shimmer state and an elevated fill, holding a 40-size padded inner box; then a 16 gap
         * and a 24 by 180 bar with the default rounded corners, styled the same way.
         */
        @JvmStatic
        fun PlaceholderRow(state: Shimmer, composer: Composer, changed: Int) {
            composer.startRestartGroup(1461911677)
            val dirty = if ((changed and 0xe) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
            // Same skip rule as LoginRequiredContent: state's bits under 0xe, with 2 meaning
            // unchanged.
            if ((dirty and 0xb) == 2 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                val centerVertically = AlignmentValues.centerVertically
                composer.startReplaceableGroup(693286680)
                val modifier = Modifier
                val rowPolicy = RowLayout.rowPolicy(Arrangements.start, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.getCurrentCompositionLocalMap()
                val factory = UiNodeSetters.nodeFactory
                val materializer = LayoutMaterializer.modifierMaterializerOf(modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                Updater.set(composer, setMeasurePolicy, rowPolicy)
                val setLocalMap = UiNodeSetters.setLocals
                Updater.set(composer, setLocalMap, localMap)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.startMaterialized(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                val avatarSize = size(modifier, 62f)
                val borderWidth = 1f
                val colorsLocal = ColorLocals.localColors
                val avatarBorder = Color.withAlpha((composer.consume(colorsLocal) as AppColors).borderColor, 0.1f)
                val cornerRadius = 99f
                // The order is border, then shimmer state, then clip, then background, with the
                // same rounded shape for the border and the clip, so the elevated fill is cut to
                // the circle.
                val avatar = LayoutFunctions.clip(
                    LayoutMaterializer.applyState(
                        Borders.border(avatarSize, borderWidth, avatarBorder, CornerShapes.rounded(cornerRadius)),
                        state,
                    ),
                    CornerShapes.rounded(cornerRadius),
                )
                val fillColor = ColorLocals.elevatedColor(composer.consume(colorsLocal) as AppColors, borderWidth)
                val rectangle = LayoutFunctions.rectangleShape
                val avatarBackground = background(avatar, fillColor, rectangle)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxPolicies.rememberBoxMeasurePolicy(AlignmentValues.topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocalMap = composer.getCurrentCompositionLocalMap()
                val boxMaterializer = LayoutMaterializer.modifierMaterializerOf(avatarBackground)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, boxPolicy)
                Updater.set(composer, setLocalMap, boxLocalMap)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                ComposeHelpers.startMaterialized(0, boxMaterializer, SkippableUpdater(composer), composer, 2058660585)
                val gap = 16f
                BoxSupport.box(
                    size(padding(modifier, gap), 40f),
                    composer,
                    6,
                )
                // These four calls close the avatar box that was opened above, before the spacer
                // and the bar are added to the row.
                composer.endGroup(false)
                composer.endGroup(true)
                composer.endGroup(false)
                composer.endGroup(false)
                Spacer(composer, width(modifier, gap))
                val line = width(height(modifier, 24f), 180f)
                val lineBorder = Color.withAlpha((composer.consume(colorsLocal) as AppColors).borderColor, 0.1f)
                val shapes = ShapeFactory.defaults
                BoxSupport.box(
                    background(
                        LayoutFunctions.clip(
                            LayoutMaterializer.applyState(
                                Borders.border(line, borderWidth, lineBorder, shapes.cornerShape),
                                state,
                            ),
                            shapes.cornerShape,
                        ),
                        ColorLocals.elevatedColor(composer.consume(colorsLocal) as AppColors, borderWidth),
                        rectangle,
                    ),
                    composer,
                    0,
                )
                // These four calls close the row itself after its last child.
                composer.endGroup(false)
                composer.endGroup(true)
                composer.endGroup(false)
                composer.endGroup(false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = StateRestarter(state, changed, 3)
            }
        }

        /**
         * Top-level favorites screen: resolves the view model, remembers a screen state, starts
         * two launched effects, and then shows either the login prompt or a surface holding the
         * favorites content built from templates, load state and navigator.
         */
        @JvmStatic
        fun FavoritesScreen(
            viewModel: ProfileTabVm,
            session: ProfileActions,
            navigator: Navigator,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-2111583176)
            if ((changed and 0x70) == 0) {
                composer.changed(session)
            }
            composer.startDefaults()
            val model: ProfileTabVm
            // If bit 1 of changed is set and the defaults are still valid, the given viewModel is
            // used as is. Otherwise a ProfileTabVm is obtained from the nearest
            // ViewModelStoreOwner, which must exist, or an IllegalStateException is thrown.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                model = viewModel
            } else {
                composer.startReplaceableGroup(-550968255)
                val owner = ViewModelLocals.current(composer)
                    ?: throw IllegalStateException(
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
                    )
                val extras = ViewModelFactories.defaultExtras(owner, composer)
                composer.startReplaceableGroup(564614654)
                val created = ViewModels.get(ProfileTabVm::class.java, owner, extras, composer)
                composer.endGroup(false)
                composer.endGroup(false)
                model = created
            }
            composer.endDefaults()
            val state = States.rememberScreenState(ScreenStates.initial, null, composer, 2)
            val templates = model.templates()
            val loadState = model.loadState()
            val context = composer.consume(AndroidLocals.LocalContext) as Context
            val user = session.userState().value
            composer.startReplaceableGroup(110796426)
            // The user effect block is remembered and rebuilt only when session or model change;
            // the current user value is passed to launchedEffect along with it.
            val userChanged = composer.changed(session) or composer.changed(model)
            var userEffect = composer.rememberedValue()
            val empty = Composer.Empty
            if (userChanged || userEffect === empty) {
                userEffect = UserChangedEffect(session, model, null)
                composer.updateRememberedValue(userEffect)
            }
            val userBlock = userEffect as Function2<Any?, Any?, Any?>
            composer.endGroup(false)
            Effects.launchedEffect(composer, userBlock, user)
            // The load effect gets the constant key true, and its block is rebuilt only when model
            // changes.
            val loadKey = true
            composer.startReplaceableGroup(110796563)
            val modelChanged = composer.changed(model)
            var loadEffect = composer.rememberedValue()
            if (modelChanged || loadEffect === empty) {
                loadEffect = LoadFavoritesEffect(model, null)
                composer.updateRememberedValue(loadEffect)
            }
            val loadBlock = loadEffect as Function2<Any?, Any?, Any?>
            composer.endGroup(false)
            Effects.launchedEffect(composer, loadBlock, loadKey)
            // Each branch has its own replaceable group key, so switching between logged-out and
            // logged-in replaces the content instead of reusing the other branch's slots.
            if (!(model.loggedIn().value as Boolean)) {
                composer.startReplaceableGroup(-1101584966)
                composer.startReplaceableGroup(110796738)
                val sessionChanged = composer.changed(session)
                var action = composer.rememberedValue()
                if (sessionChanged || action === empty) {
                    // The login action is remembered per session, so LoginRequiredContent receives
                    // the same lambda instance while session is unchanged and can skip.
                    action = LoginAction(session, 4)
                    composer.updateRememberedValue(action)
                }
                val onLogin = action as () -> Any?
                composer.endGroup(false)
                LoginRequiredContent(onLogin, composer, 0)
                composer.endGroup(false)
            } else {
                composer.startReplaceableGroup(-1101584864)
                Surfaces.surface(
                    fillMaxWidth(Modifier, 1.0f), null, 0L, 0L, 0.0f, 0.0f, null,
                    ComposableLambdas.composableLambda(
                        composer,
                        -228218505,
                        FavoritesContent(loadState, templates, state, session, context, model, navigator),
                    ),
                    composer, 12582918, 126,
                )
                composer.endGroup(false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = TabRestarter(changed, 14, model, session, navigator)
            }
        }

        /** Throws if the components form a dependency cycle or a value is provided twice. */
        @JvmStatic
        fun checkForCycles(components: ArrayList<*>) {
            // providers maps each provided interface plus a flag to the nodes that provide it. The
            // flag is true for components whose type is not 0; several of those may share a key,
            // but a type-0 component must be the only provider of its key.
            val providers = HashMap<ProviderKey, MutableSet<ComponentNode>>(components.size)
            var processed = 0
            for (item in components) {
                val component = item as ComponentSpec
                val node = ComponentNode(component)
                for (key in component.providedInterfaces as Set<ServiceKey>) {
                    val isValue = component.type == 0
                    val providerKey = ProviderKey(key, !isValue)
                    if (!providers.containsKey(providerKey)) {
                        providers[providerKey] = HashSet()
                    }
                    val nodes = providers[providerKey]!!
                    // Because keys are split by the flag, a type-0 component and a component of
                    // another type can both provide the same interface without this check firing.
                    if (nodes.isNotEmpty() && isValue) {
                        throw IllegalArgumentException("Multiple components provide $key.")
                    }
                    nodes.add(node)
                }
            }
            for (nodes in providers.values) {
                for (node in nodes) {
                    for (dependency in node.component.dependencies as Set<DependencySpec>) {
                        // Only dependencies with injection 0 become edges. A dependency of type 2
                        // is looked up among providers flagged true, any other type among those
                        // flagged false, and a dependency with no provider adds no edge.
                        if (dependency.injection == 0) {
                            val isSet = dependency.type == 2
                            val key = dependency.key
                            val dependencyNodes = providers[ProviderKey(key, isSet)] ?: continue
                            for (dependencyNode in dependencyNodes) {
                                node.dependencies.add(dependencyNode)
                                dependencyNode.dependents.add(node)
                            }
                        }
                    }
                }
            }
            val allNodes = HashSet<ComponentNode>()
            for (nodes in providers.values) {
                allNodes.addAll(nodes)
            }
            // Kahn's algorithm: start from nodes nothing depends on, remove them one by one, and
            // add each dependency whose last dependent was just removed.
            val roots = HashSet<ComponentNode>()
            for (node in allNodes) {
                if (node.dependents.isEmpty()) {
                    roots.add(node)
                }
            }
            while (roots.isNotEmpty()) {
                val node = roots.iterator().next()
                roots.remove(node)
                processed++
                for (dependency in node.dependencies as Set<ComponentNode>) {
                    dependency.dependents.remove(node)
                    if (dependency.dependents.isEmpty()) {
                        roots.add(dependency)
                    }
                }
            }
            // processed counts the nodes removed and is compared with the number of components;
            // one node is created for each component.
            if (processed == components.size) {
                return
            }
            // Every node still having both a dependent and a dependency after the removal goes
            // into the exception message.
            val cycle = ArrayList<Any?>()
            for (node in allNodes) {
                if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
                    cycle.add(node.component)
                }
            }
            throw CycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()))
        }

        /** Reuses a claimed cancellable task of [delegate] when possible, else creates one. */
        @JvmStatic
        fun getOrCreateCancellable(delegate: TaskDelegate): CancellableTask {
            // A delegate that is not a DispatchedTask always gets a new task created with 1.
            if (delegate !is DispatchedTask) {
                return CancellableTask(1, delegate)
            }
            var reusable: CancellableTask?
            outer@ while (true) {
                val updater = DispatchedTask.reusableUpdater
                val state = updater.get(delegate)
                val claimed = ReusableMarkers.claimed
                // An empty slot is claimed with a plain set, and a new task is made below.
                if (state == null) {
                    updater.set(delegate, claimed)
                    reusable = null
                    break
                }
                // A parked task is taken by swapping the slot to the claimed marker with
                // compareAndSet; if the slot changes in the meantime, the outer loop reads it
                // again.
                if (state is CancellableTask) {
                    do {
                        if (updater.compareAndSet(delegate, state, claimed)) {
                            reusable = state
                            break@outer
                        }
                    } while (updater.get(delegate) === state)
                    continue
                }
                // The claimed marker or a Throwable keeps the loop running until the slot changes;
                // any other content throws.
                if (state !== claimed && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            var result: CancellableTask? = null
            if (reusable != null) {
                val stateUpdater = CancellableTask.stateUpdater
                val current = stateUpdater.get(reusable)
                // A reused task whose state is a completed state with idempotentResume set is
                // detached and not returned; otherwise its decision and state fields are reset so
                // it can run again.
                if (current is CompletedState && current.idempotentResume != null) {
                    reusable.detachChild()
                } else {
                    CancellableTask.decisionUpdater.set(reusable, 536870911)
                    stateUpdater.set(reusable, ActiveState.instance)
                    result = reusable
                }
                if (result != null) {
                    return result
                }
            }
            // Reached when nothing could be reused; the new task is created with 2.
            return CancellableTask(2, delegate)
        }

        @JvmStatic
        fun findSavedStateOwner(view: View): SavedStateRegistryOwner? {
            // Walks from view up through ViewTreeFunctions.parent until it returns null, and
            // returns the first non-null owner from ViewTreeFunctions.savedStateOwner, or null if
            // there is none up to the root.
            return generateSequence(view, ViewTreeFunctions.parent)
                .mapNotNull(ViewTreeFunctions.savedStateOwner)
                .firstOrNull() as SavedStateRegistryOwner?
        }
    }
}
