/*
 * Wraps one object in target and implements many unrelated callback, factory and helper interfaces
 * over it. The kind value picks the initial state in the constructors and the branch in
 * onApplyWindowInsets. Each method casts target to the one type it expects, so an instance works
 * only for callers that match what it was built with; any other pairing fails with
 * ClassCastException. Some state lasts across calls: a latch that the success, failure and cancel
 * callbacks all release, a pool of recycled parsers, and a cache directory whose helpers write
 * under temporary names and look up final names. The companion holds a JSON encoder, a cache
 * file-name builder and flags for one-time reflective class lookups.
 */
package io.actions

import android.animation.Animator
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.Transition
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.evnovik.typography.Template.Template
import com.evnovik.typography.adapters.CategoryActivity
import com.evnovik.typography.fragment.TemplatePayload
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.net.ProtocolException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Random
import java.util.UUID
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import org.json.JSONObject
import androidx.media3.common.MediaItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Intrinsics

/**
 * Multi-purpose callback adapter: [kind] selects the role an instance plays and
 * [target] holds the object that role works on.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class DispatchHolder(
    @JvmField val kind: Int,
    @JvmField var target: Any?,
) : AnalyticsEventSink, MenuModeCallback, ThumbnailCursorQuery, MenuPresenterCallback, LoaderFactory,
    AssetFetcherFactory, ConnectionProgressCallbacks, ResourceConverter, WindowInsetsListener, GhostViewHandle,
    BreadcrumbRegistry, TemplateClickListener, OnSuccessListener, OnFailureListener, OnCanceledListener,
    PaddingInsetsListener, FabSize, ErrorThrower, TransitionAction, LoadableSourceCallback {

    /**
     * Secondary constructor that fills target according to kind. Kind 13 leaves target null, kind
     * 14 makes an empty parser pool, kind 18 makes a one-shot latch, and any other kind builds a
     * composite message-info source.
     */
    constructor(kind: Int) : this(kind, null) {
        // Role-specific initial state for the given kind.
        when (kind) {
            13 -> {
            }
            14 -> {
                // Pool that recycleParser fills; 0 is only the initial capacity, and the deque
                // grows as parsers are offered.
                target = ArrayDeque<GifHeaderReader>(0)
            }
            18 -> {
                // A count of 1 means the first of onSuccess, onFailure or onCanceled opens the
                // latch; later calls leave it at zero.
                target = CountDownLatch(1)
            }
            else -> {
                // The reflective lookup is optional. If the class is absent, or lookup or
                // invocation throws, DEFAULT_PROTOCOL is used and construction still succeeds.
                var source: MessageInfoSource?
                try {
                    source = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as MessageInfoSource?
                } catch (e: Exception) {
                    source = DEFAULT_PROTOCOL
                }
                // The generated-code source is placed first, so the composite asks it before the
                // reflective or default source.
                val sources = arrayOf<MessageInfoSource?>(MessageInfoFactoryImpl.GENERATED, source)
                val composite = CompositeInfoSource()
                composite.sources = sources
                target = composite
            }
        }
    }

    /**
     * Sets up emoji-aware editing on the given field and stores the field and its watcher together
     * in target. kind is fixed at 24.
     */
    constructor(text: EditText) : this(24, null) {
        val helper = DualHolder()
        helper.first = text

        val watcher = EmojiInputWatcher(text)
        helper.second = watcher

        // The watcher stays registered on the field for the field's lifetime; this constructor
        // never removes it.
        text.addTextChangedListener(watcher)

        // Double-checked locking builds the shared factory once per process. The outer check skips
        // the lock on later calls, and the inner check stops two racing threads from both creating
        // one.
        if (EditableFactoryImpl.instance == null) {
            synchronized(EditableFactoryImpl.LOCK) {
                if (EditableFactoryImpl.instance == null) {
                    val factory = EditableFactoryImpl()
                    try {
                        // If the class lookup throws, the error is swallowed and watcherClass
                        // stays unset, but the factory is still published and used.
                        EditableFactoryImpl.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EditableFactoryImpl::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EditableFactoryImpl.instance = factory
                }
            }
        }
        text.setEditableFactory(EditableFactoryImpl.instance)

        target = helper
    }

    /**
     * Records the chosen template, swaps the upgrade button for the use button and expands the
     * picker sheet. btnUpgradeNow, cacheDataSourceFactory, player, ivPreview and playerView are
     * force-unwrapped, so each must be non-null by then or this throws.
     */
    override fun onTemplateSelected(template: Template, holder: TemplateViewHolder) {
        val current = target as CategoryActivity

        current.selectedTemplate = template

        current.btnUse.visibility = View.VISIBLE
        current.btnUpgradeNow!!.visibility = View.GONE

        current.bsbTemplatePicker.state = BottomSheetBehavior.STATE_EXPANDED

        // Without a video preview, only the selection and button state change, and the preview
        // image and player visibility are left as they were.
        if (template.videoPreview != null) {
            val videoUri = Uri.parse(template.videoPreview)
            val dataSourceFactory = current.cacheDataSourceFactory!!
            val extractors = Extractors()
            val extractorFactory = ExtractorSupplier(9, extractors)
            val loadErrorPolicy = SharedConfig(18)
            val mediaItem = MediaItem.fromUri(videoUri)
            val drmManager = DrmProviders.UNSUPPORTED
            val mediaSource = ProgressiveSource(
                mediaItem,
                dataSourceFactory,
                extractorFactory,
                drmManager,
                loadErrorPolicy,
                1048576,
                null
            )

            // The source is set, prepared and set to play in that order. The player view is shown
            // only after playback is requested.
            current.player!!.setMediaSource(mediaSource)
            current.player!!.prepare()
            current.player!!.setPlayWhenReady(true)
            current.ivPreview!!.visibility = View.GONE
            current.playerView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Kinds 7 and 17 keep insets only when the layout fits system windows and store null
     * otherwise. A changed value is stored and triggers relayout, and identical insets cause no
     * work because Intrinsics.areEqual compares null-safely.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        var applied: InsetsCompat? = null
        when (kind) {
            7 -> {
                val appBar = target as AppBarLayout
                if (appBar.fitsSystemWindows) {
                    applied = insets
                }
                if (!Intrinsics.areEqual(appBar.lastInsets, applied)) {
                    appBar.lastInsets = applied
                    // Drawing is enabled only when a status-bar foreground exists and the top
                    // inset is positive. Either missing keeps setWillNotDraw(true).
                    appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            17 -> {
                val toolbarLayout = target as CollapsingToolbarLayout
                if (toolbarLayout.fitsSystemWindows) {
                    applied = insets
                }
                if (!Intrinsics.areEqual(toolbarLayout.lastInsets, applied)) {
                    toolbarLayout.lastInsets = applied
                    toolbarLayout.requestLayout()
                }
                // Unlike kind 7 and the default branch, this returns whatever the insets'
                // consumeInsets call produces rather than the incoming insets.
                return insets.impl.consumeInsets()
            }
            else -> {
                // Default branch: a status-bar background is drawn when the top inset is positive.
                // The view skips drawing only when there is no top inset and no background, for
                // example top 0 with a null background.
                val layout = target as CoordinatorLayout
                if (!Intrinsics.areEqual(layout.mLastInsets, insets)) {
                    layout.mLastInsets = insets
                    val hasTopInset = insets.topInset() > 0
                    layout.mDrawStatusBarBackground = hasTopInset
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    val impl = insets.impl
                    if (!impl.isConsumed()) {
                        // The loop checks each child and stops at the first one that fits system
                        // windows, has a behavior and finds the insets consumed. It changes
                        // nothing itself.
                        val childCount = layout.childCount
                        var index = 0
                        while (index < childCount) {
                            val child = layout.getChildAt(index)
                            if (child.fitsSystemWindows &&
                                (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && impl.isConsumed()
                            ) {
                                break
                            }
                            index++
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }
        }
    }

    /**
     * Looks up thumbnails whose image_id equals the URI's last path segment; a URI ending in "/42"
     * queries image_id = "42". It returns whatever the resolver gives, which may be null.
     */
    override fun query(uri: Uri): Cursor? {
        val selectionArgs = arrayOf(uri.lastPathSegment)
        val thumbnailsUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
        val projection = DATA_PROJECTION
        return (target as ContentResolver).query(
            thumbnailsUri,
            projection,
            "kind = 1 AND image_id = ?",
            selectionArgs,
            null
        )
    }

    /**
     * Looks for a finished cache file under the key, trying JSON, then ZIP, then GZIP, and returns
     * the first that exists, or null. Only non-temporary names are checked, so a file still being
     * written by writeCacheStream is not found.
     */
    fun findCachedFile(
        cacheKey: String
    ): File? {
        val jsonFile = File(
            getNetworkCacheDir(),
            cacheFileName(
                cacheKey,
                FileExtension.JSON,
                false
            )
        )

        if (jsonFile.exists()) {
            return jsonFile
        }

        val zipFile = File(
            getNetworkCacheDir(),
            cacheFileName(
                cacheKey,
                FileExtension.ZIP,
                false
            )
        )

        if (zipFile.exists()) {
            return zipFile
        }

        val gzipFile = File(
            getNetworkCacheDir(),
            cacheFileName(
                cacheKey,
                FileExtension.GZIP,
                false
            )
        )

        if (gzipFile.exists()) {
            return gzipFile
        }

        return null
    }

    /**
     * Returns false for every key without touching the disk.
     */
    fun isCached(
        cacheKey: String
    ): Boolean {
        return false
    }

    /**
     * A null resource stays null; otherwise it is wrapped with the Resources held in target.
     */
    override fun transcode(resource: ResourceHandle?, options: LoadOptions): ResourceHandle? {
        return if (resource == null) null else LazyDrawableResource(target as Resources, resource)
    }

    /**
     * When a handler is registered, serializes the event and queues it as a breadcrumb on the
     * controller's worker. The breadcrumb is stamped with the milliseconds elapsed since
     * core.startTime. With no handler the event is dropped, and a JSON failure is logged and the
     * event skipped.
     */
    override fun onAnalyticsEvent(params: Bundle, name: String) {
        val handler = target as BreadcrumbSink?
        if (handler != null) {
            try {
                // For name "select" and a bundle holding item="a", the message is $A$: followed by
                // a JSON object with name "select" and parameters {"item":"a"}.
                val message = "\$A\$:" + bundleToJson(params, name)
                val core = handler.core
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = LogWriteTask(controller, elapsed, message)
                controller.worker.submit(task)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Error code 0 is success: the remote service is requested with the client's scopes and the
     * failure listener is not called. Any other code goes only to the failure listener, and
     * nothing happens if none is set.
     */
    override fun onReportServiceBinding(result: ConnectionResult) {
        val isSuccess = result.errorCode == 0
        val client = target as GmsClientBase
        if (isSuccess) {
            client.getRemoteService(null, client.getScopes())
            return
        }
        val listener = client.connectionFailedListener
        if (listener != null) {
            listener.onConnectionFailed(result)
        }
    }

    /**
     * Always wrap_content in both dimensions, regardless of the button's state.
     */
    override fun getSizeLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Forwards the request upward with the merging period itself as the argument, not the child
     * loader that asked.
     */
    override fun onContinueLoadingRequested(loader: LoadableSource) {
        val period = target as MergingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    fun acquireSession(dispatcher: DrmEventDispatcher?) {
    }

    /**
     * Copies the stream into a temporary-named file in the cache directory using a 1 KiB buffer
     * and returns that file. Both streams are closed even if copying throws, and the IOException
     * still propagates.
     */
    @Throws(IOException::class)
    fun writeCacheStream(
        cacheKey: String,
        stream: InputStream,
        extension: FileExtension
    ): File {
        val file = File(
            getNetworkCacheDir(),
            cacheFileName(
                cacheKey,
                extension,
                true
            )
        )

        stream.use { stream ->
            file.outputStream().use {
                stream.copyTo(it, 1024)
                it.flush()
            }
        }

        return file
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Acts only for the root menu and returns true either way. The window callback is told the
     * menu opened only when the delegate has an action bar, a callback exists and the delegate is
     * not destroyed.
     */
    override fun onOpenSubMenu(subMenu: MenuTree): Boolean {
        if (subMenu === subMenu.getRootMenu()) {
            val delegate = target as AppCompatDelegateBridge
            if (delegate.hasActionBar) {
                val callback: Window.Callback? = delegate.window.callback
                if (callback != null && !delegate.isDestroyed) {
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }

    fun getTarget(): DrmSessionError {
        return target as DrmSessionError
    }

    /**
     * target must be an ExtractorSupplier whose own target is a Context. The returned directory
     * lies inside that context's cache directory.
     */
    fun getNetworkCacheDir(): File {
        val dir = File(((target as ExtractorSupplier).target as Context).cacheDir, "lottie_network_cache")
        // A plain file with the directory's name would block mkdirs, so it is deleted first.
        if (dir.isFile) {
            dir.delete()
        }

        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }

    fun getUuid(): UUID = PlatformConstants.NIL_UUID

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Extended width: with measured width 200, collapsed padding 16 and extended paddings 20 and
     * 24, the result is 200 - 32 + 44 = 212.
     */
    override fun getWidth(): Int {
        val fab = target as ExtendedFloatingActionButton
        return fab.measuredWidth - fab.collapsedPadding * 2 + fab.extendedPaddingStart + fab.extendedPaddingEnd
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbSink?) {
        // Replaces any earlier handler. Passing null stops breadcrumb recording.
        target = handler
        // The debug line is written only when debug logging is enabled for that tag, and
        // registering happens either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Synchronized because parsers may be returned from several threads into one deque. Data and
     * header are cleared so a pooled parser does not keep the last image's bytes alive.
     */
    @Synchronized
    fun recycleParser(parser: GifHeaderReader) {
        parser.rawData = null
        parser.header = null
        (target as ArrayDeque<GifHeaderReader>).offer(parser)
    }

    /**
     * The loader's own error is thrown first, and only if it throws nothing is the stored
     * pendingError thrown. Neither step clears pendingError, so later calls throw it again.
     */
    override fun maybeThrowError() {
        val wrapper = target as LoaderWrapper
        wrapper.loader.maybeThrowError()
        val error = wrapper.pendingError
        if (error != null) {
            throw error
        }
    }

    /**
     * With no click listener the result is false. Otherwise the toolbar's menu host gets the item
     * first, and only if it declines is the item passed through the toolbar's click listener to
     * the window callback as an options-panel selection.
     */
    override fun onMenuItemSelected(menu: MenuTree, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).mOnMenuItemClickListener
        var handled = false
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuClickAdapter).toolbar as Toolbar
            val consumed: Boolean
            if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) {
                consumed = true
            } else {
                val clickListener = toolbar.mOnMenuItemClickListener
                consumed = if (clickListener != null) {
                    ((clickListener as MenuClickForwarder).target as ToolbarActionBarImpl)
                        .decorToolbar.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
                } else {
                    false
                }
            }
            if (consumed) {
                handled = true
            }
        }
        return handled
    }

    /**
     * Forwards to the view's menu builder callback when one is set, and does nothing otherwise.
     */
    override fun onMenuModeChange(menu: MenuTree) {
        val callback = (target as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun getEndPadding(): Int {
        return (target as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    /**
     * Stores the bottom, left and right insets that the bar is set to pad for. Running animations
     * are cancelled and the cutout and menu repositioned only when the left or right inset
     * actually changed, so a change in bottom inset alone never repositions them.
     */
    override fun onApplyInsetsWithPadding(
        view: View,
        insets: InsetsCompat,
        initialPadding: InitialPadding
    ): InsetsCompat {
        val bar = target as BottomAppBar
        if (bar.paddingBottomSystemWindowInsets) {
            bar.bottomInset = insets.bottomInset()
        }
        var leftChanged = false
        var rightChanged = false
        if (bar.paddingLeftSystemWindowInsets) {
            leftChanged = bar.leftInset != insets.leftInset()
            bar.leftInset = insets.leftInset()
        }
        if (bar.paddingRightSystemWindowInsets) {
            rightChanged = bar.rightInset != insets.rightInset()
            bar.rightInset = insets.rightInset()
        }
        if (leftChanged || rightChanged) {
            val animator: Animator? = bar.modeAnimator
            if (animator != null) {
                animator.cancel()
            }
            val menuAnimator: Animator? = bar.menuAnimator
            if (menuAnimator != null) {
                menuAnimator.cancel()
            }
            bar.setCutoutStateAndTranslateFab()
            bar.setActionMenuViewPosition()
        }
        return insets
    }

    /**
     * Called once per child. The counter is decremented first, so with three children the first
     * two calls return early and the third builds the merged list.
     */
    fun onChildPrepared() {
        val period = target as MergingPeriod
        if (--period.childrenPendingPreparation > 0) {
            return
        }
        var totalTrackGroupCount = 0
        // The first pass only totals the sizes so the array can be made once. For example,
        // children with 2 and 3 groups give 5 slots.
        for (child in period.periods) {
            child.assertPrepared()
            totalTrackGroupCount += child.trackGroups.length
        }
        val trackGroups = arrayOfNulls<MediaTrackGroup>(totalTrackGroupCount)
        var trackGroupIndex = 0
        // The second pass copies groups in child order, then group order, so indices in the merged
        // list follow the children's order.
        for (child in period.periods) {
            child.assertPrepared()
            val childTrackGroupCount = child.trackGroups.length
            var j = 0
            while (j < childTrackGroupCount) {
                child.assertPrepared()
                trackGroups[trackGroupIndex] = child.trackGroups.get(j)
                j++
                trackGroupIndex++
            }
        }
        period.trackGroups = TrackGroupList(trackGroups)
        // The parent is notified only after trackGroups is assigned, so it can read the merged
        // list inside onPrepared.
        period.callback.onPrepared(period)
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun run() {
        (target as Transition).iXT2ys()
    }

    fun getVersion() = 1

    fun getCryptoSettings(): CryptoSettings? = null

    /**
     * Always builds the fetcher with mode 1 and ignores this instance's target.
     */
    override fun buildFetcher(manager: AssetManager, path: String): AssetFetcher {
        return ParcelAssetFetcher(manager, path, 1)
    }

    override fun setVisibility(visibility: Int) {
        (target as View).visibility = visibility
    }

    /**
     * Suspends until the socket reports it has opened, then returns the incoming message stream
     * together with the socket. The caller must not set Sec-WebSocket-Extensions, because this
     * method adds that header to the upgrade request itself.
     */
    suspend fun openWebSocket(url: String, headers: List<*>): SocketConnection {
        val incoming = MessageStream(Channels.create(Int.MAX_VALUE, 0, 6))
        val opened: CompletionSignal = CompletionSignalImpl(true)
        opened.initParentJob(null)
        val requestBuilder = RequestBuilder(15)
        requestBuilder.url(url)
        requestBuilder.headers = HeaderLists.fromList(headers).newBuilder()
        val request = requestBuilder.build()
        val listener = DualHolder(opened, incoming)
        val client = target as HttpClient
        val socket = WebSocketImpl(
            TaskQueueFactory.INSTANCE,
            request,
            listener,
            Random(),
            0,
            client.minWebSocketMessageToCompress
        )
        if (request.headers.get("Sec-WebSocket-Extensions") != null) {
            // In this case no call is made, and the method still waits on opened and returns after
            // the socket fails.
            socket.failWebSocket(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"))
        } else {
            // Copy of the client's settings used for the HTTP upgrade call.
            val builder = HttpClientBuilder()
            builder.dispatcher = client.dispatcher
            builder.connectionPool = client.connectionPool
            builder.interceptors.addAll(client.interceptors)
            builder.networkInterceptors.addAll(client.networkInterceptors)
            builder.retryOnConnectionFailure = client.retryOnConnectionFailure
            builder.authenticator = client.authenticator
            builder.followRedirects = client.followRedirects
            builder.followSslRedirects = client.followSslRedirects
            builder.cookieJar = client.cookieJar
            builder.cache = client.cache
            builder.dns = client.dns
            builder.proxy = client.proxy
            builder.proxySelector = client.proxySelector
            builder.proxyAuthenticator = client.proxyAuthenticator
            builder.socketFactory = client.socketFactory
            builder.sslSocketFactory = client.sslSocketFactory
            builder.protocols = client.protocols
            builder.x509TrustManager = client.x509TrustManager
            builder.connectionSpecs = client.connectionSpecs
            builder.hostnameVerifier = client.hostnameVerifier
            builder.certificatePinner = client.certificatePinner
            builder.certificateChainCleaner = client.certificateChainCleaner
            builder.timeoutMillis = client.timeoutMillis
            builder.minWebSocketMessageToCompress = client.minWebSocketMessageToCompress
            builder.routeDatabase = client.routeDatabase
            // The event listener factory is the one setting not taken from the client.
            builder.eventListenerFactory = ListenerFactory(26)
            // A mutable copy is checked with the same rules a client builder applies to its
            // protocol list. Any violation throws IllegalArgumentException before a request is
            // sent.
            val protocols = WebSocketImpl.ONLY_HTTP1
            val protocolsCopy = protocols.toMutableList()
            if (!protocolsCopy.contains(HttpProtocol.H2_PRIOR_KNOWLEDGE) &&
                !protocolsCopy.contains(HttpProtocol.HTTP_1_1)
            ) {
                throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $protocolsCopy")
            }
            if (protocolsCopy.contains(HttpProtocol.H2_PRIOR_KNOWLEDGE) && protocolsCopy.size > 1) {
                throw IllegalArgumentException(
                    "protocols containing h2_prior_knowledge cannot use other protocols: $protocolsCopy"
                )
            }
            if (protocolsCopy.contains(HttpProtocol.HTTP_1_0)) {
                throw IllegalArgumentException("protocols must not contain http/1.0: $protocolsCopy")
            }
            if ((protocolsCopy as List<HttpProtocol?>).contains(null)) {
                throw IllegalArgumentException("protocols must not contain null")
            }
            protocolsCopy.remove(HttpProtocol.SPDY_3)
            // The route database is dropped when the protocol list differs from the client's, so
            // routes learned under other protocols are not reused.
            if (protocolsCopy != builder.protocols) {
                builder.routeDatabase = null
            }
            builder.protocols = Collections.unmodifiableList(protocolsCopy)
            val upgradeClient = HttpClient(builder)
            val upgradeBuilder = request.newBuilder()
            // These headers turn the plain request into a WebSocket upgrade. Sec-WebSocket-Key
            // comes from the socket so its handshake check can match the server's reply.
            upgradeBuilder.header("Upgrade", "websocket")
            upgradeBuilder.header("Connection", "Upgrade")
            upgradeBuilder.header("Sec-WebSocket-Key", socket.key)
            upgradeBuilder.header("Sec-WebSocket-Version", "13")
            upgradeBuilder.header("Sec-WebSocket-Extensions", "permessage-deflate")
            val upgradeRequest = upgradeBuilder.build()
            val call = HttpCall(upgradeClient, upgradeRequest, true)
            socket.call = call
            call.enqueue(UpgradeCallback(4, socket, upgradeRequest))
        }
        // The close handler is attached only after the open signal completes, so closing the
        // stream before then does not reach the socket through it.
        opened.await()
        incoming.closeHandler = CloseAction(19, socket)
        return SocketConnection(incoming, socket)
    }

    /**
     * The loader receives this instance as its factory together with the AssetManager held in
     * target.
     */
    override fun createLoader(registry: LoaderRegistry): DataLoader {
        return AssetUriDataLoader(0, target as AssetManager, this)
    }

    override fun getStartPadding(): Int {
        return (target as ExtendedFloatingActionButton).extendedPaddingStart
    }

    /**
     * A submenu is matched by its root menu, because panels record root menus. For a submenu, the
     * panel-closed callback runs before the panel is closed with true; a root menu passes
     * allMenusAreClosing through.
     */
    override fun onCloseMenu(menu: MenuTree, allMenusAreClosing: Boolean) {
        var closingMenu = menu
        val rootMenu = menu.getRootMenu()
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closingMenu = rootMenu
        }
        val delegate = target as AppCompatDelegateBridge
        val panels = delegate.panels
        // A null panel array counts as zero panels, so the search ends at once with no panel
        // found.
        val panelCount = panels?.size ?: 0
        var index = 0
        var panel: PanelFeatureState?
        while (true) {
            if (index >= panelCount) {
                panel = null
                break
            }
            panel = panels!![index]
            if (panel != null && panel.menu === closingMenu) {
                break
            }
            index++
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
            } else {
                delegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * Sets only the favorite flag on the shared application object; the payload is not read.
     */
    override fun onFavoriteChanged(payload: TemplatePayload) {
        (target as CategoryActivity).globalClass!!.setFavFromCategoryActivity(true)
    }

    fun releaseSession(dispatcher: DrmEventDispatcher?) {
    }

    override fun reserveEndViewTransition(group: ViewGroup, view: View) {
    }

    companion object {
        @JvmField var ghostViewClass: Class<*>? = null

        @JvmField var ghostViewAddMethod: Method? = null

        @JvmField var ghostViewLookupDone = false

        @JvmField var ghostViewInitialized = false

        @JvmField var ghostViewRemoveMethod: Method? = null

        @JvmField var ghostViewFlag = false

        /**
         * Single column used as the projection by query.
         */
        @JvmField val DATA_PROJECTION = arrayOf("_data")

        @JvmField val DEFAULT_PROTOCOL = MessageInfoFactoryImpl(1)

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }

        /**
         * Wraps a non-hierarchical collection description in an instance with kind 3.
         */
        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int) =
            DispatchHolder(3, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))

        @JvmStatic
        fun cacheFileName(cacheKey: String, format: FileExtension, isTemp: Boolean): String {
            var extension = format.extension
            if (isTemp) {
                extension = ".temp" + extension
            }
            var name = cacheKey.replace(Regex("\\W+"), "")
            // Keeps the whole file name within 255 characters; longer keys are replaced by their MD5.
            val maxLength = 242 - extension.length
            // An over-long name is replaced by its MD5 digest as 32 lowercase hex characters, two
            // per byte. If MD5 is unavailable, the name is cut to maxLength instead.
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    name = name.substring(0, maxLength)
                    return TextUtil.concat("lottie_cache_", name, extension)
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return TextUtil.concat("lottie_cache_", name, extension)
        }

        @JvmStatic
        fun fetchGhostViewClass() {
            if (!ghostViewFlag) {
                try {
                    ghostViewClass = Class.forName("android.view.GhostView")
                } catch (e: ClassNotFoundException) {
                    Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e)
                }
                ghostViewFlag = true
            }
        }
    }
}
