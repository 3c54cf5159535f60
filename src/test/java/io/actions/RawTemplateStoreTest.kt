/*
 * Checks that the Elements tab's LOGO page still shows ten logos when the backend fails. The first
 * HomeActivity loads the page online, and the repository stores it. A second HomeActivity sets
 * failNext before tapping LOGO, so its request fails and the page has to come from storage.
 */
package io.actions

import com.evnovik.typography.Backend
import com.evnovik.typography.HomeActivity
import com.evnovik.typography.composeRoot
import com.evnovik.typography.tagged
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The element pages' offline path: RawTemplateRepository falls back to the page RawTemplateDbService stored. */
@RunWith(RobolectricTestRunner::class)
class RawTemplateStoreTest {
    private fun elementsTab(): HomeActivity {
        Backend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Backend.awaitMain { home.composeRoot.tagged("home_list") != null }
        home.composeRoot.findClickable("Elements")!!.performClick()
        Backend.awaitMain { home.composeRoot.tagged("elements_tab") != null }
        return home
    }

    /**
     * Counts the nodes whose modifier has a testTag starting with element_logo-, which is one per
     * logo tile.
     */
    private fun logos(home: HomeActivity) = home.composeRoot.all().count { n -> n.modifier.elements().any { it.toString().startsWith("testTag=element_logo-") } }

    @Test fun offlineTheElementsTabShowsTheStoredPage() {
        val online = elementsTab()
        online.composeRoot.findClickable("LOGO")!!.performClick()
        Backend.awaitMain { logos(online) == 10 }
        val offline = elementsTab()
        Backend.server.failNext = true
        offline.composeRoot.findClickable("LOGO")!!.performClick()
        Backend.awaitMain { logos(offline) == 10 }
        // failNext is false again, so the failing response was actually served to this request.
        assertFalse(Backend.server.failNext)
    }
}
