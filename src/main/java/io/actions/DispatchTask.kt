/*
 * Bundles unrelated zero-argument callbacks into one class: kind picks the branch in invoke, and
 * primary, secondary and tertiary are cast to whatever that branch needs. Branches cover resetting
 * a music row's download progress, bring-into-view bounds, certificate-chain cleaning, navigation
 * with analytics, a lookahead placement pass, lazy-list item provider creation, player WebView
 * setup, launching sign-in, a permission request and listener removal from a compose view. No
 * state is kept between calls, and a kind that does not match the argument types throws
 * ClassCastException.
 */
package io.actions

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.DisposeOnDetachListener
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.evnovik.typography.R
import com.evnovik.typography.Template.templateUtils.Music
import com.evnovik.typography.ui.login.state.LoginState
import java.io.BufferedReader
import java.io.InputStreamReader
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import com.evnovik.typography.ui.components.TemplateCategoryViewState
import kotlin.jvm.internal.Lambda

/**
 * Fields are untyped and their meaning depends on kind; the same slot holds, for example, a
 * Context for kind 4 and a PinningPolicy for kind 2.
 */
class DispatchTask(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Convenience constructor for the bring-into-view case; it fixes kind to 1 so the arguments
     * are read as host, coordinates and bounds provider.
     */
    constructor(host: BringIntoViewHost, coordinates: Coordinates, boundsProvider: () -> Any?) :
        this(host, coordinates, boundsProvider, 1)

    /**
     * Side-effect branches return Unit, while kinds 1, 2, 7 and 11 return a computed value:
     * translated bounds or null, a certificate list, an item provider, or a cleaned chain.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            Log.d("MUSIC_DOWNLOAD", "Music library download started for: ${(primary as Music).title}")
            val rawPosition = (secondary as MusicAdapter).activePosition
            val viewHolder = tertiary as MusicViewHolder
            // activePosition is compared with the holder's current adapter position, so a recycled
            // holder now bound to another row is left untouched.
            if (rawPosition == viewHolder.adapterPosition) {
                val binding = viewHolder.binding
                binding.downloadIcon.setVisibility(View.GONE)
                binding.downloadProgress.setVisibility(View.VISIBLE)
                binding.downloadProgress.setIndeterminate(false)
                // The icon is swapped for a determinate bar that starts empty.
                binding.downloadProgress.setProgress(0)
            }
            Unit
        }

        1 -> {
            var result: Any? = null
            val host = primary as BringIntoViewHost
            val node = BringIntoViewHost.resolveBounds(host, secondary as Coordinates, tertiary as () -> Any?)
            if (node != null) {
                val scroller = host.scroller
                // A packed viewport size of 0L is treated as the scroller not yet being placed.
                if (SizeUtils.sizeEquals(scroller.viewportSize, 0L)) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // For an offset of (30, -12) the bounds are translated by (-30, 12).
                val offset = scroller.computeScrollOffset(node, scroller.viewportSize)
                // Moves the bounds by the negated scroll offset
                result = node.translate(Offsets.pack(-OffsetUtils.x(offset), -OffsetUtils.y(offset)))
            }
            // Null when resolveBounds found no bounds.
            result
        }

        2 -> {
            val chainCleaner = (primary as PinningPolicy).chainCleaner
            val certificates = secondary as List<Certificate>
            val cleanedCertificates = if (chainCleaner != null) {
                chainCleaner.cleanChain(tertiary as String, certificates)
            } else {
                null
            }
            // Falls back to the given chain when there is no cleaner or it returns null; the map
            // then throws ClassCastException for any entry that is not an X509Certificate.
            val source = if (cleanedCertificates != null) cleanedCertificates else certificates
            source.map { it as X509Certificate }
        }

        3 -> {
            val type = secondary as RawType
            (primary as ElementTypeListener).onTypeSelected(type)
            // The listener is told first, then the type's name is passed as a query argument, e.g.
            // a name of TEXT gives element_type_view?rawType=TEXT.
            val route = "element_type_view?rawType=" + type.name
            val navController = tertiary as NavController
            navController.navigate(route, navOptions(ElementTypeNavOptions.INSTANCE))
            Unit
        }

        4 -> {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(primary as Context)
            val navItem = secondary as NavItem

            // Only these four labels log an event; any other label navigates without logging.
            when (navItem.label) {
                "Categories" -> {
                    firebaseAnalytics.logEvent("CategoriesTabHomeNavButtonClicked", null)
                }

                "Home" -> {
                    firebaseAnalytics.logEvent("HomeTabHomeNavButtonClicked", null)
                }

                "Elements" -> {
                    firebaseAnalytics.logEvent("ElementsTabHomeNavButtonClicked", null)
                }

                "Profile" -> {
                    firebaseAnalytics.logEvent("ProfileTabHomeNavButtonClicked", null)
                }
            }

            val navController = tertiary as NavController
            navController.navigate(
                navItem.route,
                NavBuilderTask(navController, 1),
            )
            Unit
        }

        5 -> {
            val context = primary as Context
            FirebaseAnalytics.getInstance(context).logEvent("SeeAllTemplateClicked", null)
            (secondary as TemplateViewModel).openCategory(context, tertiary as TemplateCategoryViewState)
            Unit
        }

        6 -> {
            // Runs the placement block and keeps the children's place order and alignment flags in step
            val delegate = primary as PlacementDelegate
            val layoutInfo = delegate.layoutInfo
            layoutInfo.nextPlaceOrder = 0
            var index: Int
            val children = layoutInfo.node._children
            val childCount = children.size
            if (childCount > 0) {
                val items = children.items
                index = 0
                do {
                    // Each child's previous order is saved and its current order set to
                    // Int.MAX_VALUE, so a value still at Int.MAX_VALUE after the placement block
                    // is read below as not placed in this pass; usageState 2 becomes 3. The !!
                    // requires every child to have a lookahead delegate.
                    val child = (items[index] as LayoutNode).layoutDelegate.lookaheadDelegate!!
                    child.previousPlaceOrder = child.placeOrder
                    child.placeOrder = Int.MAX_VALUE
                    if (child.usageState == 2) {
                        child.usageState = 3
                    }
                } while (++index < childCount)
            }
            val currentInfo = delegate.layoutInfo
            val currentChildren = currentInfo.node._children
            val currentCount = currentChildren.size
            if (currentCount > 0) {
                val items = currentChildren.items
                index = 0
                do {
                    val child = (items[index] as LayoutNode).layoutDelegate.lookaheadDelegate!!
                    // usedDuringLayout is cleared here and copied into previouslyUsedDuringLayout
                    // at the end, so the two flags compare this pass with the last.
                    child.alignments.usedDuringLayout = false
                } while (++index < currentCount)
            }
            val innerLayer = delegate.innerDelegate().lookaheadLayer
            val owner = tertiary as NodeLayoutInfo
            if (innerLayer != null) {
                // The inner lookahead layer's placingForAlignment is copied to each child's
                // lookahead layer only while the placement block runs; the loop after it resets
                // them to false.
                val placing = innerLayer.placingForAlignment
                val nodes = owner.node.childList() as NodeList
                val nodeCount = nodes.vector.size
                for (i in 0 until nodeCount) {
                    val layer = ((nodes.get(i) as LayoutNode).nodes.outerLayer as LayoutLayer)
                        .lookaheadLayer()
                    if (layer != null) {
                        layer.placingForAlignment = placing
                    }
                }
            }
            (secondary as LayoutResult).placement().execute()
            if (delegate.innerDelegate().lookaheadLayer != null) {
                val nodes = owner.node.childList() as NodeList
                val nodeCount = nodes.vector.size
                for (i in 0 until nodeCount) {
                    val layer = ((nodes.get(i) as LayoutNode).nodes.outerLayer as LayoutLayer)
                        .lookaheadLayer()
                    if (layer != null) {
                        layer.placingForAlignment = false
                    }
                }
            }
            val node = currentInfo.node
            val placedChildren = node._children
            val placedCount = placedChildren.size
            if (placedCount > 0) {
                val items = placedChildren.items
                index = 0
                do {
                    val child = (items[index] as LayoutNode).layoutDelegate.lookaheadDelegate!!
                    val previousPlaceOrder = child.previousPlaceOrder
                    val placeOrder = child.placeOrder
                    // A child is marked not placed only if it was placed last pass and not this
                    // one: previous 2 with current Int.MAX_VALUE triggers it, while both at
                    // Int.MAX_VALUE does not.
                    if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                        child.markNotPlaced()
                    }
                } while (++index < placedCount)
            }
            val finalChildren = node._children
            val finalCount = finalChildren.size
            if (finalCount > 0) {
                val items = finalChildren.items
                index = 0
                do {
                    val child = (items[index] as LayoutNode).layoutDelegate.lookaheadDelegate!!
                    val alignments = child.alignments
                    alignments.previouslyUsedDuringLayout = alignments.usedDuringLayout
                } while (++index < finalCount)
            }
            Unit
        }

        7 -> {
            val state = (primary as StateRef).value as ItemContent
            val listState = secondary as ListState
            // The key index map covers the list's nearest index range, paired with the item
            // content currently held by the StateRef.
            val keyIndexMap = KeyIndexMap(listState.scrollPosition.nearestRange.value as IndexRange, state)
            ItemProvider(listState, state, tertiary as LazyItemScope, keyIndexMap)
        }

        8 -> {
            val view = (primary as YouTubePlayerHost).webViewYouTubePlayer
            view.initListener = PlayerReadyTask(5, tertiary as PlayerInitListener)
            val options = (secondary as PlayerOptions?) ?: PlayerOptions.DEFAULT
            val settings: WebSettings = view.settings
            settings.javaScriptEnabled = true
            // Playback may start without a user gesture, and JavaScript must be on for the page to
            // reach the bridge added below.
            settings.mediaPlaybackRequiresUserGesture = false
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            view.addJavascriptInterface(PlayerBridge(view), "YouTubePlayerBridge")
            // Loads the bundled player page with the player options injected
            val stream = view.resources.openRawResource(R.raw.ayp_youtube_player)
            // use closes the raw resource stream even when reading fails; any read error surfaces
            // as a RuntimeException.
            val html = stream.use {
                try {
                    BufferedReader(InputStreamReader(it, "utf-8")).readLines().joinToString("\n")
                } catch (e: Exception) {
                    throw RuntimeException("Can't parse HTML file.")
                }
            }
            val playerHtml = html.replace("<<injectedPlayerVars>>", options.toString())
            // The base URL is the origin entry from the options' JSON, so the page runs under that
            // origin.
            val origin = options.json.getString("origin")
            view.loadDataWithBaseURL(origin, playerHtml, "text/html", "utf-8", null)
            view.webChromeClient = PlayerChromeClient(view)
            Unit
        }

        9 -> {
            val state = primary as LoginState
            // Loading is flagged before the intent launches; authClient.current()!! throws if no
            // sign-in options are available.
            state.isLoading.value = true
            val activity = tertiary as Activity
            state.analytics.logEvent("LoginButtonClicked", null)
            val signInOptions = state.authClient.current()!!
            val signInIntent = SignInClients.createClient(activity, signInOptions).signInIntent()
            (secondary as IntentLauncher).launch(signInIntent)
            Unit
        }

        10 -> {
            val permissionState = (secondary as PermissionHolder).permissionState
            (primary as PermissionAction).request(permissionState, tertiary as Context)
            Unit
        }

        11 -> {
            // Unlike kind 2, this branch requires a chain cleaner, as the !! throws otherwise, and
            // cleans the handshake's peer certificates against the address host.
            val chainCleaner = (primary as PinningPolicy).chainCleaner!!
            val certificates = (secondary as SessionHandshake).peerCertificates()
            chainCleaner.cleanChain((tertiary as ConnectionAddress).url.host, certificates)
        }

        else -> {
            val abstractComposeView = primary as AbstractComposeView
            // Detaches the dispose-on-detach listener and removes the container listener from the
            // view's registry holder, undoing both registrations on this view.
            abstractComposeView.removeOnAttachStateChangeListener(
                secondary as DisposeOnDetachListener
            )
            ViewListenerRegistry.holderFor(abstractComposeView).listeners.remove(tertiary as ContainerListener)
            Unit
        }
    }
}
