/*
 * Delegate whose behaviour depends on `kind` and on the object stored in `target`, so one class
 * can serve many unrelated callback interfaces: stream encoding, image memory-cache lookup and key
 * building, billing result handling, analytics sessions and logging, video rendering hooks, menu
 * panels and a multimap. Each constructor fixes `kind` and usually `target`. Each method then
 * casts `target` to the type it expects. Calling a method on an instance built for a different
 * kind therefore fails on that cast. The map, heap and session methods change the shared structure
 * held in `target` in place, so callers see each other's changes.
 */
package io.actions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.Surface
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.viewpager2.widget.ViewPager2
import coil.memory.MemoryCache.Key
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.material.navigation.NavigationView
import com.evnovik.typography.MainActivity
import com.evnovik.typography.models.ExportResolutions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONException
import org.json.JSONObject

class TaggedDelegate : DataEncoder, VideoSinkListener, MenuCallback, ViewCommand, FrameGraphFactory, ResultCallback,
    ValueSupplier, ExportListener, DismissListener {

    /**
     * Stores the caller's object as the target for any kind; the methods later cast it to the type
     * they need.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets only the kind; target stays null, so any method that casts target to a non-null type
     * will throw.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    // Kinds without a given target create their own.
    constructor(kind: Int) {
        // Any kind other than 2, 10, 14, 17 and 20 falls to the else branch and gets a JSONObject
        // of player parameters as its target.
        this.kind = kind
        when (kind) {
            // Kind 2 holds an observable state whose equality policy is structural, starting at
            // null.
            2 -> target = StateFactory.mutableState(null, EqualityPolicies.STRUCTURAL)
            10 -> target = ArrayList<Any>()
            14 -> target = HashScatterMap()
            17 -> target = SparseArray<Any>()
            20 -> target = WeakHashMap<Any, Any>()
            else -> {
                // Default player parameters.
                val json = JSONObject()
                // Target must be assigned before the putJsonInt calls, because putJsonInt writes
                // through `target`, not the local variable.
                target = json
                putJsonInt(0, "autoplay")
                putJsonInt(0, "mute")
                putJsonInt(0, "controls")
                putJsonInt(1, "enablejsapi")
                putJsonInt(0, "fs")
                try {
                    // The origin is a string, so it is put directly rather than through
                    // putJsonInt; a JSONException becomes an unchecked exception, as in
                    // putJsonInt.
                    json.put("origin", "https://www.youtube.com")
                } catch (e: JSONException) {
                    throw RuntimeException("Illegal JSON value origin: https://www.youtube.com")
                }
                putJsonInt(0, "rel")
                putJsonInt(0, "showinfo")
                putJsonInt(3, "iv_load_policy")
                putJsonInt(1, "modestbranding")
                putJsonInt(0, "cc_load_policy")
            }
        }
    }

    /**
     * Kind 6 targets the image loader that buildCacheKey and readFromCache cast `target` to.
     */
    constructor(provider: ImageLoaderImpl, defaults: RequestChecker) {
        kind = 6
        target = provider
    }

    /**
     * Kind 22 keeps the service call as its target.
     */
    constructor(call: ServiceCall) {
        kind = 22
        target = call
    }

    /**
     * Kind 11 keeps only the UUID as its target; the other arguments are not stored.
     */
    constructor(id: UUID?, flags: Int, data: ByteArray?, ids: Array<UUID>?) {
        kind = 11
        target = id
    }

    private fun consume(menu: ActionMenu) {
    }

    /**
     * Copies the whole input stream into the file through a 64 KiB buffer borrowed from the pool
     * in `target`. It returns true on success. On an IOException it returns false, logging only
     * when debug logging is enabled for the tag. The input stream is not closed here.
     */
    override fun writeStream(model: Any, file: File, options: EncodeOptions): Boolean {
        val input = model as InputStream
        val pool = target as BufferPool
        val buffer = pool.obtain(ByteArray::class.java, 65536) as ByteArray
        var os: OutputStream? = null
        // Read from provided InputStream and write to provided File.
        return try {
            os = FileOutputStream(file)
            var n: Int
            while (true) {
                n = input.read(buffer)
                if (n == -1) {
                    break
                }
                os.write(buffer, 0, n)
            }
            // Closing inside the try lets a failed flush on close count as a failure. The finally
            // block closes the stream again and ignores errors from that second close.
            os.close()
            true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            false
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            pool.release(buffer)
        }
    }

    /**
     * Removes the pair; it returns true only if something was removed, and drops the key once its
     * set empties.
     */
    fun removeEntry(key: Any, value: Any?): Boolean {
        val map = target as HashScatterMap
        val current = map.get(key) ?: return false
        // A key holding several values stores them in a set. Removing the last one also removes
        // the key, so a key is never left with an empty set.
        if (current is HashScatterSet) {
            val removed = current.remove(value)
            if (removed && current.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // A key holding a single value is compared with ==, unlike putValue and removeScope, which
        // compare by identity.
        if (current == value) {
            map.remove(key)
            return true
        }
        return false
    }


    /**
     * Reads the current item from the view passed in but moves the pager held by the target host,
     * one page back. It does nothing while user input is disabled and always reports the event as
     * handled.
     */
    override fun goToPreviousPage(v: View): Boolean {
        val vp = v as ViewPager2
        val currentItem = vp.getCurrentItem()
        val viewPager = (target as PageCommandHost).pager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItemInternal(currentItem - 1)
        }
        return true
    }

    /**
     * Sends the billing response code and the intent extras to the activity's result receiver
     * before finishing the activity. The warning is logged when either the activity result or the
     * billing response is not OK.
     */
    override fun handleActivityResult(value: Any) {
        val result = value as ActivityResult
        val activity = target as ProxyBillingActivityV2

        val intent: Intent? = result.data
        val billingResult = BillingLogger.resultFromIntent(intent, "ProxyBillingActivityV2")
        val resultReceiver: ResultReceiver? = activity.iM34tH
        resultReceiver?.send(billingResult.responseCode, intent?.extras)
        val resultCode = result.resultCode
        if (resultCode != Activity.RESULT_OK || billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            BillingLogger.warn(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + billingResult.responseCode
            )
        }
        activity.finish()
    }

    /**
     * Chooses a logger channel from the level's ordinal in LogLevelTable, then formats the message
     * with up to three parameters. With zero parameters, or more than three, only the message is
     * logged.
     */
    fun logEvent(
        level: Int,
        message: String,
        params: List<Any?>,
        flagged: Boolean,
        alternate: Boolean
    ) {
        val holder: LoggerHost = target as MeasurementWorker
        // Pick the log channel for the level.
        val channel: LogChannel
        // Levels 2 and 3 pick their channel from the two flags, and flagged takes precedence over
        // alternate.
        when (LogLevelTable.ORDINALS[IntEnumSupport.ordinal(level)]) {
            // Ordinals 1 to 4 pick error, warn, info and debug; any other ordinal falls back to
            // verbose.
            1 -> channel = holder.logger().error
            2 -> channel = when {
                flagged -> holder.logger().warnFlagged
                !alternate -> holder.logger().warn
                else -> holder.logger().warnAlternate
            }

            3 -> channel = when {
                flagged -> holder.logger().infoFlagged
                !alternate -> holder.logger().info
                else -> holder.logger().infoAlternate
            }

            4 -> channel = holder.logger().debug
            else -> channel = holder.logger().verbose
        }
        // Log with as many arguments as were given.
        when (params.size) {
            // The one- and two-argument calls take the arguments before the message; the
            // three-argument call takes the message first.
            1 -> channel.logWithArg(params[0], message)
            2 -> channel.logWithArgs(params[0], params[1], message)
            3 -> channel.logWithThreeArgs(message, params[0], params[1], params[2])
            else -> channel.log(message)
        }
    }

    /**
     * Inserts into a max-heap stored in the list. The element is skipped when it equals the root
     * or the last entry; equal values elsewhere in the heap are still added.
     */
    fun pushHeap(element: Int) {
        val heap = target as MutableList<Int>
        if (heap.isNotEmpty() && (heap[0] == element || (ListAccess.fromEnd(1, heap) as Number).toInt() == element)) return
        var i = heap.size
        heap.add(element)
        while (i > 0) {
            // Parent index is (i - 1) / 2. For example, with heap [9, 5, 7], pushing 8 starts at i
            // = 3. The parent is index 1 with value 5, which moves down, so i becomes 1. Next the
            // parent is index 0 with value 9, which is not smaller, so the loop stops. The result
            // is [9, 8, 7, 5].
            val parent = ((i + 1) ushr 1) - 1
            val parentVal = heap[parent]
            if (element <= parentVal) break
            heap[i] = parentVal
            i = parent
        }
        heap[i] = element
    }

    /**
     * Marks the latch open and looks up its entry's key while holding the cache's lock, so both
     * happen as one step for other users of that lock. It returns null when the key is not cached.
     */
    fun fetchCachedSession(): LoadedEntry? {
        val mgr = target as com.facebook.internal.Latch
        val cache = mgr.lock as EntryStore
        val entry = synchronized(cache) {
            mgr.setOpen(true)
            cache.find((mgr.value as EntryRef).key)
        }
        return if (entry != null) LoadedEntry(2, entry) else null
    }

    override fun loadData(): Any? {
        when (kind) {
            // Kind 25 reads key/value pairs from a content provider, using column 0 as the key and
            // column 1 as the value. It returns an empty map when the query yields no cursor or no
            // rows.
            25 -> {
                val projection = ConfigContentLoader.PROJECTION
                val loader = target as ConfigContentLoader
                val cursor: Cursor? = loader.resolver.query(loader.uri, projection, null, null, null)
                if (cursor == null) {
                    return Collections.emptyMap<String?, String?>()
                }
                try {
                    val count = cursor.count
                    if (count == 0) {
                        return Collections.emptyMap<String?, String?>()
                    }
                    // Up to 256 rows go into a compact ArrayMap; larger results use a HashMap
                    // sized to the count with load factor 1.0, so it does not need to grow while
                    // filling.
                    val map: MutableMap<String?, String?> = when {
                        count <= 256 ->
                            ArrayMap<String?, String?>(count)

                        else ->
                            HashMap<String?, String?>(count, 1.0F)
                    }
                    while (cursor.moveToNext()) {
                        // When a key repeats, the later row overwrites the earlier one.
                        map[cursor.getString(0)] = cursor.getString(1)
                    }
                    return map
                } finally {
                    // The cursor is closed on every path out of the try, including the
                    // empty-result return.
                    cursor.close()
                }
            }

            else ->
                return (target as ValueHolder).value
        }
    }

    /**
     * Starting a transition marks it active and completes the shared state at once.
     */
    fun onTransitionStart(transition: TargetTransition) {
        transition.setActive(true)
        val state = target as TransitionState
        state.complete()
    }

    /**
     * Ending a transition marks it inactive and completes the state only when the state asks to
     * complete on end.
     */
    fun onTransitionEnd(transition: TargetTransition) {
        transition.setActive(false)
        val state = target as TransitionState
        if (state.completeOnEnd) {
            state.complete()
        }
    }

    /**
     * Builds a composite frame graph from the processor factory in `target`; the arguments are
     * reordered to match the CompositeFrameGraph constructor.
     */
    override fun newRenderer(
        context: Context,
        outputColorInfo: OutputColorInfo,
        debugViewProvider: DebugViewSource, listener: GraphEventListener,
        listenerExecutor: ListenerExecutor, compositionEffects: List<Any?>?,
        initialTimestampOffsetUs: Long,
        renderFramesAutomatically: Boolean
    ): FrameGraph {
        val factory = target as FrameProcessorFactory
        return CompositeFrameGraph(
            initialTimestampOffsetUs,
            context,
            debugViewProvider,
            outputColorInfo,
            factory,
            listenerExecutor,
            listener,
            compositionEffects,
            renderFramesAutomatically
        )
    }

    /**
     * Turns the request data into a memory-cache key. The first registered keyer whose declared
     * type accepts the data's class and returns a non-null string wins. When no keyer produces a
     * string, the method returns null and the data is not cached.
     */
    fun buildCacheKey(request: LoadRequest, data: Any, options: RequestOptions, listener: LoadEventListener): Key? {
        val defs = target as ImageLoaderImpl
        // Map the data using registered keyers.
        val keyersList: List<*> = defs.components.keyers
        val size = keyersList.size
        var mappedData: String? = null
        var i = 0
        while (i < size) {
            val pair = keyersList[i] as Pair<Any?, Any?>
            val keyer = pair.first as CacheKeyer<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                mappedData = keyer.key(data, options)
                if (mappedData != null) {
                    break
                }
            }
            i++
        }
        if (mappedData == null) {
            return null
        }
        // Create extras map.
        val extrasMap = request.parameters.entryMap
        val result: Map<String, String>
        if (extrasMap.isEmpty()) {
            result = EmptyExtras.MAP
        } else {
            result = LinkedHashMap<String, String>()
            val iterator = extrasMap.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
        }
        // Keys built without extras share the single EmptyExtras map instead of allocating a new
        // one.
        if (result.isEmpty()) {
            return Key(mappedData, EmptyExtras.MAP)
        }
        return Key(
            mappedData,
            result.toMutableMap()
        )
    }

    /**
     * Returns true only when the app id override is empty and the service log is loggable at level
     * 3; a non-empty override always gives false.
     */
    fun isTokenValid(): Boolean {
        val manager = target as MeasurementService
        val token = manager.appIdOverride
        if (TextUtils.isEmpty(token)) {
            val config = manager.log
            MeasurementService.ensureInitialized(config)
            if (config.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    /**
     * Must run on the worker thread. An expired session only flags that a new one is needed. A
     * session is started at once only when the process currently has foreground importance;
     * otherwise the flag is left for onSessionUpdate.
     */
    fun onAppForeground() {
        val controller = target as SessionController

        controller.assertOnWorker()

        val prefs = controller.prefs()

        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            controller.prefs().startNewSession.set(true)

            val memoryState = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(memoryState)
            val isForeground = memoryState.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

            if (isForeground) {
                controller.logger().debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Must run on the worker thread. When the service is disabled it returns before changing any
     * state, so the startNewSession flag stays set.
     */
    fun startSession(timeMillis: Long) {

        val controller = target as SessionController

        controller.assertOnWorker()

        val service = controller.service as MeasurementService

        if (!service.isEnabled()) {
            return
        }

        controller.prefs()
            .lastActivityTime
            .set(timeMillis)

        val elapsed: Long = SystemClock.elapsedRealtime()

        controller.logger()
            .debug
            .logWithArg(elapsed, "Session started, time")

        // The session id is the start time in whole seconds; for example, 123456789 ms gives id
        // 123456.
        val sessionId = timeMillis / 1000L

        controller.analytics()
            .setUserProperty(timeMillis, sessionId, "auto", "_sid")

        controller.prefs()
            .sessionId
            .set(sessionId)

        // The flag is cleared only after the new session id has been stored.
        controller.prefs()
            .startNewSession
            .set(false)

        val sessionBundle = Bundle()
        sessionBundle.putLong("_sid", sessionId)

        controller.analytics()
            .logEvent(timeMillis, sessionBundle, "auto", "_s")

        val referrer = controller.prefs()
            .referrer
            .get()

        // The referrer event is logged only when a referrer has been saved.
        if (TextUtils.isEmpty(referrer)) {
            return
        }

        val referrerBundle = Bundles.ofString("_ffr", referrer)

        controller.analytics()
            .logEvent(timeMillis, referrerBundle, "auto", "_ssr")

    }

    /**
     * Clears the activity's export-dialog flag.
     */
    override fun resetFlag() {
        val activity = target as MainActivity
        activity.exportDialogShown = false

    }

    /**
     * Removes and returns the maximum of the heap, taking off every copy of that value at the root
     * one after another. An empty heap raises an error.
     */
    fun pollMax(): Int {
        val heap = target as MutableList<Int>
        if (heap.size <= 0) {
            Failures.noSuchElement("Set is empty")
            throw NullPointerException()
        }
        val maxVal = heap[0]
        while (heap.isNotEmpty() && heap[0] == maxVal) {
            // The last element replaces the root and then sifts down. Children of i are at 2i + 1
            // and 2i + 2, and only indices below size / 2 have children.
            heap[0] = heap.last()
            heap.removeAt(heap.size - 1)
            val size = heap.size
            var i = 0
            val border = size ushr 1
            while (i < border) {
                val cur = heap[i]
                val left = (i + 1) * 2 - 1
                val right = left + 1
                val leftVal = heap[left]
                if (right >= size) {
                    if (leftVal <= cur) break
                    heap[i] = leftVal
                    heap[left] = cur
                    i = left
                } else {
                    val rightVal = heap[right]
                    // The larger child is swapped up. When the children are equal the left one is
                    // used, and the sift stops once neither child exceeds the current value.
                    if (rightVal > leftVal) {
                        if (rightVal <= cur) break
                        heap[i] = rightVal
                        heap[right] = cur
                        i = right
                    } else {
                        if (leftVal <= cur) break
                        heap[i] = leftVal
                        heap[left] = cur
                        i = left
                    }
                }
            }
        }
        return maxVal
    }

    /**
     * Posts the first-frame notice to the renderer's event handler when both a display surface and
     * a handler exist. `reportedFirstFrame` is set whenever a surface exists, even if no handler
     * was there to post to.
     */
    override fun notifyFrameAvailable() {
        val renderer = target as MediaCodecVideoRenderer
        val surface: Surface? = renderer.displaySurface
        if (surface != null) {
            val dispatcher = renderer.eventDispatcher
            val handler: Handler? = dispatcher.handler
            if (handler != null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                handler.post(FirstFrameNotice(dispatcher, surface, elapsedRealtime))
            }
            renderer.reportedFirstFrame = true
        }
    }

    override fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean {
        when (kind) {
            8 -> {
                val view = target as NavigationView
                return false
            }

            else ->
                return false
        }
    }

    /**
     * Kind 8 ignores panel preparation. Other kinds close the action-bar panel when the overflow
     * menu is showing. Otherwise they open it only if the window callback agrees to prepare panel
     * 0.
     */
    override fun onPanelPrepared(menu: ActionMenu) {
        when (kind) {
            8 -> {
            }

            else -> {
                val delegate = target as ToolbarMenuHost
                // 108 is the support action bar feature id.
                if (delegate.decor.toolbar.isOverflowMenuShowing()) {
                    delegate.windowCallback.onPanelClosed(108, menu)
                } else if (delegate.windowCallback.onPreparePanel(0, null, menu)) {
                    delegate.windowCallback.onMenuOpened(108, menu)
                }
            }
        }
    }

    /**
     * Stores a renderer exception built from the sink error and its format as the renderer's
     * pending error, instead of throwing it here.
     */
    override fun setCallbackResult(
        error: VideoSinkError
    ) {
        val renderer = target as MediaCodecVideoRenderer
        renderer.pendingError = renderer.createRendererException(error, error.format, false, 7001)
    }

    /**
     * Adds a value under a key in a multimap. The first value is stored directly; a different
     * second value turns the entry into a set holding both; later values join that set. Adding the
     * same instance again leaves a single value unchanged.
     */
    fun putValue(key: Any, value: Any?) {
        val map = target as HashScatterMap
        // A negative result means the key is absent and encodes the free slot as its bitwise
        // inverse; for example, -6 means slot 5.
        val insertIndex = map.findInsertIndex(key)
        val wasAbsent = insertIndex < 0
        val oldEntry = if (wasAbsent) null else map.values[insertIndex]
        var newValue: Any? = value
        if (oldEntry != null) {
            if (oldEntry is HashScatterSet) {
                oldEntry.add(value)
                newValue = oldEntry
            } else if (oldEntry !== value) {
                val tempSet = HashScatterSet()
                tempSet.add(oldEntry)
                tempSet.add(value)
                newValue = tempSet
            } else {
                newValue = oldEntry
            }
        }
        if (wasAbsent) {
            val arrayIndex = insertIndex.inv()
            map.keys[arrayIndex] = key
            map.values[arrayIndex] = newValue
        } else {
            map.values[insertIndex] = newValue
        }
    }


    /**
     * Starts an export render at the chosen resolution. It makes sure the export folder exists,
     * applies the export height, hides and pauses the preview, then configures a render engine and
     * starts it.
     */
    override fun renderVideo(res: ExportResolutions) {
        val activity = target as MainActivity

        val outputFolder = StoragePaths.exportDir(activity)
        val folder = File(outputFolder)
        folder.mkdirs()


        MainActivity.applyExportHeight(activity, res.getHeignt())

        activity.previewContainer!!.setVisibility(View.GONE)


        activity.previewPlayer!!.pause()


        Log.i(activity.logTag, "🎬 Starting modern Media3 rendering")

        // Pick the background type for the render engine
        val backgroundType = when {
            // Background precedence: a video background path wins, then a template background type
            // of 3 counts as an image, and anything else is treated as static.
            activity.videoBackgroundPath != null -> {
                Log.i(activity.logTag, "🎬 Detected video background: ${activity.videoBackgroundPath}")
                1 // Video background
            }

            activity.globalClass!!
                .template.getBgType() == 3 -> {
                val imagePath =
                    activity.globalClass!!
                        .template.getImageBgMeta()?.getLocalUrl()
                Log.i(activity.logTag, "🖼️ Detected image background: $imagePath")
                2 // Image background
            }

            else -> {
                Log.i(activity.logTag, "🎨 Detected static background (solid/gradient)")
                0 // Static background
            }
        }

        // Create modern render engine
        val renderEngine = MediaRenderEngine(
            activity,
            backgroundType,
            res,
            File(StoragePaths.exportDir(activity)),
            activity.globalClass!!
                .template.getAspectRatio(),
            activity.globalClass!!.template
        )




// Configure render engine
        Log.i("ModernMedia3Render", "Main activity set")
        renderEngine.bindPlayer(
            activity.currentPlayerView(),
            activity.playerController
        )

        renderEngine.globalConfig = activity.globalClass!!
        Log.i("ModernMedia3Render", "Global configuration set")



        val audioPath = activity.globalClass
            ?.template?.getMusicMeta()?.getLocalUrl()

        if (audioPath != null) {
            // Audio starts at the preview player's last observed position, or at 0 when no
            // position is available.
            val audioStartTime: Long =
                (activity.playerViewModel().positionLiveData()?.value as Long?) ?: 0L
            renderEngine.setAudio(audioPath, audioStartTime)
            Log.i(activity.logTag, "🎵 Audio configured - Path: $audioPath, Position: ${audioStartTime}ms")
        }

// Set callbacks
        renderEngine.progressCallback = ActivityRenderCallback(activity, 2)
        // All three callbacks are assigned before start(), so the engine has them in place from
        // the moment it begins.
        renderEngine.completionCallback = ResolutionRenderCallback(activity, res, 1)
        renderEngine.errorCallback = ActivityRenderCallback(activity, 3)

// Now start the render process
        renderEngine.start()


    }

    /**
     * Must run on the worker thread after initialization. If the session has expired it flags a
     * new session and, when the reset flag is enabled, resets the session on the service client.
     * It then records `timeMillis` as the last activity and starts a session if one is flagged.
     */
    fun onSessionUpdate(flag: Boolean, timeMillis: Long) {

        val controller = target as SessionController

        controller.assertOnWorker()

        controller.assertInitialized()

        if (controller.prefs().isSessionExpired(timeMillis)) {

            controller.prefs().startNewSession.set(true)
            FlagLoader.ensureLoaded()

            val service = controller.service as MeasurementService

            if (service.config.isFlagEnabled(
                    null as String?,
                    MeasurementFlags.SESSION_RESET
                )
            ) {
                service.serviceClient().resetSession()
            }
        }

        // The expiry check above runs before `lastActivityTime` is overwritten here.
        controller.prefs().lastActivityTime.set(timeMillis)

        if (controller.prefs().startNewSession.get()) {

            startSession(timeMillis)

        }
    }

    /**
     * Puts an int into the JSONObject held in `target`, turning a JSONException into an unchecked
     * exception; the value comes before the key in the argument list.
     */
    fun putJsonInt(value: Int, key: String) {
        try {
            (target as JSONObject).put(key, value)
        } catch (e: JSONException) {
            throw RuntimeException("Illegal JSON value $key: $value")
        }
    }

    /**
     * Updates the dropped counters with 0 and 1 only while a display surface is attached.
     */
    override fun onSurfaceChanged() {
        val renderer = target as MediaCodecVideoRenderer

        if (renderer.displaySurface != null) {
            renderer.updateDroppedCounters(0, 1)
        }

    }

    override fun onEvent(size: VideoDimensions) {

    }

    /**
     * Returns a memory-cache hit only when the request's policy allows reads and the cached bitmap
     * suits the request; otherwise it returns null. The strong cache is checked first. On a miss,
     * the weak cache's list for the key is searched under its lock for the first bitmap that has
     * not been collected.
     */
    fun readFromCache(request: LoadRequest, key: Key, size: TargetSize, scale: Int): CachedBitmap? {
        if (!IntEnumSupport.readEnabled(request.memoryCachePolicy)) return null

        val provider = target as ImageLoaderImpl
        val memoryCache = provider.memoryCacheLazy.value as TwoLevelMemoryCache?

        var lookup: CachedBitmap? = null
        if (memoryCache != null) {
            lookup = memoryCache.strongCache.get(key)
            if (lookup == null) {
                val weakCache = memoryCache.weakCache
                synchronized(weakCache) {
                    val weakList = (weakCache.entries as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                    if (weakList != null) {
                        val count = weakList.size
                        for (j in 0 until count) {
                            val entry = weakList[j] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate = if (bitmap != null) CachedBitmap(bitmap, entry.extras) else null
                            if (candidate != null) {
                                lookup = candidate
                                break
                            }
                        }
                        // Post-increment: the weak cache is cleaned once the counter had already
                        // reached 10 before this lookup.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        }

        val cacheResult = lookup ?: return null

        val bitmapPart = cacheResult.bitmap
        // Check that the bitmap fits the requirements of the given Parameters.
        val config = (bitmapPart.config ?: Bitmap.Config.ARGB_8888)
        val formatOk = RequestChecker.isConfigValid(request, config)
        if (!formatOk) return null

        // Check if the size of the bitmap is appropriate for the request.
        val isSampled = (cacheResult.extras.get("coil#is_sampled") as? Boolean) ?: false
        val acceptable: Boolean
        // An ORIGINAL size request accepts only bitmaps that were not sampled.
        if (size == TargetSize.ORIGINAL) {
            acceptable = !isSampled
        } else {
            // When the key records the transformation size, it must match the requested size's
            // string form exactly.
            val cachedSize = key.extras.get("coil#transformation_size") as String?
            acceptable = if (cachedSize != null) {
                cachedSize == size.toString()
            } else {
                val bitmapWidth = bitmapPart.width
                val bitmapHeight = bitmapPart.height
                val widthDimension = size.width
                // A dimension that is not in pixels counts as Int.MAX_VALUE, which the exact check
                // treats as unconstrained.
                val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                val heightDimension = size.height
                val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                val multiplier = ScaleMath.sizeMultiplier(
                    bitmapWidth,
                    bitmapHeight,
                    dstWidth,
                    dstHeight,
                    scale
                )
                val inexact = SizePolicy.allowsInexactSize(request)
                // Inexact requests accept a bitmap when either scaled side lands within one pixel
                // of the target, with the scale capped at 1. For example, a 200×100 bitmap with
                // multiplier 0.5 against a 100×100 target gives 100 and fits. Exact requests need
                // both constrained sides within one pixel.
                val fits = if (inexact) {
                    val factor = if (multiplier > 1.0) 1.0 else multiplier
                    Math.abs(dstWidth - bitmapWidth * factor) <= 1.0 ||
                        Math.abs(dstHeight - factor * bitmapHeight) <= 1.0
                } else {
                    (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - bitmapWidth) <= 1) &&
                        (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - bitmapHeight) <= 1)
                }
                // Even without a fit, the bitmap is accepted unless an exact request needs
                // rescaling, or a sampled bitmap would have to be enlarged.
                fits || !(multiplier != 1.0 && !inexact || multiplier > 1.0 && isSampled)
            }
        }

        return if (acceptable) cacheResult else null
    }

    /**
     * Removes every occurrence of `element`, compared by identity, from the multimap. Matches are
     * taken out of value sets, and a key is dropped when its single value matches or its set
     * becomes empty.
     */
    fun removeScope(element: Any?) {
        val map = target as HashScatterMap
        val metadata = map.metadata
        // Each metadata Long packs eight slot bytes, lowest byte first; a byte below 0x80 marks an
        // occupied slot, which is why the mask shifts right by 8 per slot.
        val maxIdx = metadata.size - 2
        if (maxIdx < 0) return
        var i = 0
        while (true) {
            var bitMask = metadata[i]
            // The bit test skips a group of eight slots whose bytes show no occupied slot.
            if (((bitMask.inv() shl 7) and bitMask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // The limit is 8 for every group before the last and 7 for the last. For example,
                // with maxIdx 2: i = 0 gives inv(-2) = 1, ushr 31 gives 0, so the limit is 8. At i
                // = 2, inv(0) = -1, ushr 31 gives 1, so the limit is 7.
                val limit = 8 - (((i - maxIdx).inv()) ushr 31)
                for (j in 0 until limit) {
                    if ((bitMask and 0xFFL) < 0x80L) {
                        val arrIdx = (i shl 3) + j
                        val storedKey = map.keys[arrIdx]
                        val current = map.values[arrIdx]
                        val shouldRemove: Boolean
                        if (current is HashScatterSet) {
                            val sub = current
                            val subItems = sub.elements
                            val subMap = sub.metadata
                            val subMaxIdx = subMap.size - 2
                            if (subMaxIdx >= 0) {
                                var k = 0
                                while (true) {
                                    var subMask = subMap[k]
                                    if (((subMask.inv() shl 7) and subMask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // The same group scan is repeated over the set's own
                                        // metadata to find the element's slots.
                                        val subLimit = 8 - (((k - subMaxIdx).inv()) ushr 31)
                                        for (m in 0 until subLimit) {
                                            if ((subMask and 0xFFL) < 0x80L) {
                                                val subIndex = (k shl 3) + m
                                                if (subItems[subIndex] === element) {
                                                    sub.removeElementAt(subIndex)
                                                }
                                            }
                                            subMask = subMask shr 8
                                        }
                                        if (subLimit != 8) break
                                    }
                                    if (k == subMaxIdx) break
                                    k++
                                }
                            }
                            shouldRemove = sub.isEmpty()
                        } else {
                            shouldRemove = current === element
                        }
                        if (shouldRemove) {
                            map.removeValueAt(arrIdx)
                        }
                    }
                    bitMask = bitMask shr 8
                }
                // A shorter last group means the scan has reached the end of the table.
                if (limit != 8) return
            }
            if (i == maxIdx) return
            i++
        }
    }

    /**
     * Marks the graph's input as ended. With no pending inputs it signals end of output at once;
     * otherwise it drains the pending inputs.
     */
    fun finishRendering() {
        val graph = target as CompositeFrameGraph
        graph.inputEnded = true


        // With nothing pending, signal the end; otherwise drain what is pending.
        if (graph.pendingInputs.isEmpty()) {
            graph.output.signalEnd()
        } else {
            graph.drainPending()
        }

    }

    companion object {
        /**
         * Wraps a memory-cache hit in a result with a BitmapDrawable. The disk-cache key and
         * sampled flag are read from the cached extras, defaulting to null and false. The result
         * is flagged as a preload only when a chain exists and its placeholder was cached.
         */
        @JvmStatic
        fun buildDrawableResult(
            chain: InterceptorChain?,
            request: LoadRequest,
            cacheKey: Key,
            cacheValue: CachedBitmap
        ): CacheHitResult {
            val bitmap = cacheValue.bitmap
            val drawable = BitmapDrawable(request.context.resources, bitmap)
            val diskCacheKey = cacheValue.extras["coil#disk_cache_key"] as? String
            val isSampled = (cacheValue.extras["coil#is_sampled"] as? Boolean) ?: false
            val isPreload = chain != null && chain.placeholderCached
            return CacheHitResult(
                drawable, request, 1, cacheKey, diskCacheKey, isSampled, isPreload
            )
        }
    }

    /**
     * Fixed by the constructor; selects behaviour in the methods that branch on it and which
     * target type the no-target constructor creates.
     */
    val kind: Int
    /**
     * The object every method casts and works on; its required type depends on which method is
     * called.
     */
    var target: Any? = null

}
