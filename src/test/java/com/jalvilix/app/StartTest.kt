/*
 * Tests the start screen MainActivity2. After the splash delay it goes on once: to the paywall
 * when nothing is bought, or to InformationActivity when a purchase exists. AppStateJob reads
 * /update.json from LocalServer, and an update there sets NeedUpdateState, whose prompt covers the
 * splash. One server serves the whole class; its pages and counter are cleared after each test.
 * Time moves forward by advancing the main looper's clock.
 */
package com.jalvilix.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.one.block.survival.R
import appstate.AppState
import appstate.AppStateJob
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClientImpl
import com.jalvilix.app.billing.BillingActivity
import com.jalvilix.app.updater.NeedUpdateFragment
import com.jalvilix.app.view.MainActivity2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.NeedUpdateState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        private lateinit var server: LocalServer

        @BeforeClass
        @JvmStatic
        fun serve() {
            server = LocalServer()
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun reset() = Fresh.state()

    /** Cleared after each test, so that the next app's own read at its start finds no document. */
    @After
    fun clear() {
        server.pages.clear()
        server.answered.set(0)
    }

    private fun splash() = Robolectric.buildActivity(MainActivity2::class.java).setup().get()

    /**
     * Advances the main looper's clock by the given seconds and runs whatever falls due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Runs AppStateJob to completion on the test thread, so AppState is set before the asserts.
     */
    private fun readUpdateDocument() = runBlocking { AppStateJob(RuntimeEnvironment.getApplication()).invoke(this) }

    @Test
    fun splashGoesOnOnceToThePaywallWhenNothingIsBoughtAndAnOfferIsCached() {
        val splash = splash()
        idle(8)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(BillingActivity::class.java.name, next.component!!.className)
        val extras = next.getParcelableExtra<Intent>("BILLING_EXTRAS")!!
        assertEquals(InformationActivity::class.java.name, extras.component!!.className)
        // Another eight seconds start nothing new, so the splash goes on only once.
        idle(8)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun splashGoesOnToInformationActivityWhenBought() {
        // An acknowledged purchase in place before the splash makes it go straight to
        // InformationActivity.
        BillingClientImpl.purchases.add(Purchase("""{"productId": "noads", "purchaseToken": "t1", "acknowledged": true}"""))
        val splash = splash()
        idle(8)

        assertEquals(InformationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun updateDocumentLaysThePromptOverTheSplashAndItsButtonOpensTheLink() {
        // The app's own read at its start must find no document, or it would ask a second time.
        val deadline = System.nanoTime() + 5_000_000_000
        // Waits up to five seconds for at least one answered request before publishing the
        // document.
        while (server.answered.get() == 0 && System.nanoTime() < deadline) Thread.sleep(10)
        server.put("/update.json", """{"update": true, "link": "https://example.com/new"}""")
        readUpdateDocument()
        assertEquals("https://example.com/new", (AppState.state.value as NeedUpdateState).url)

        val splash = splash()
        idle(1)
        val prompt = splash.supportFragmentManager.fragments.filterIsInstance<NeedUpdateFragment>().single()
        // The prompt's view is placed in the root layout, over the splash.
        assertEquals(R.id.root, (prompt.requireView().parent as View).id)
        prompt.requireView().findViewById<View>(R.id.button).performClick()

        val view = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://example.com/new"), view.data)
        assertTrue(AppState.updateShown)
    }

    @Test
    fun promptRemovesItselfWhenNoAppOpensTheLink() {
        AppState.state.value = NeedUpdateState("https://example.com/new")
        // No activity resolves the link, so opening it fails and the prompt removes itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val splash = splash()
        idle(1)
        val prompt = splash.supportFragmentManager.fragments.filterIsInstance<NeedUpdateFragment>().single()

        prompt.requireView().findViewById<View>(R.id.button).performClick()
        idle(1)

        assertFalse(splash.supportFragmentManager.fragments.contains(prompt))
    }

    @Test
    fun withoutAnUpdateTheAppGoesOn() {
        // No document at all (404), update false, and update true with an empty link: none of the
        // three sets NeedUpdateState, and the splash goes on to the paywall.
        readUpdateDocument()
        server.put("/update.json", """{"update": false, "link": "https://example.com/new"}""")
        readUpdateDocument()
        server.put("/update.json", """{"update": true, "link": ""}""")
        readUpdateDocument()
        assertFalse(AppState.state.value is NeedUpdateState)

        val splash = splash()
        idle(8)
        assertTrue(splash.supportFragmentManager.fragments.none { it is NeedUpdateFragment })
        assertEquals(BillingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
