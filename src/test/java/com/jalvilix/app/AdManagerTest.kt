/*
 * Robolectric tests of AdManager, each starting from Fresh.state(). One presses
 * InformationActivity's button twice, without and then with a filled interstitial, and checks each
 * step advances once and does not repeat after a stop and restart. One checks that a loaded banner
 * shows in its frame. One walks an AdLoader through each case where launchAdCheck returns at once
 * or waits for the ad to close.
 */
package com.jalvilix.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdManager
import app.billing.BillingManager
import app.billing.PurchaseResult
import app.one.block.survival.R
import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = Fresh.state()

    /**
     * Runs all queued main-looper tasks; the tests rely on this step for a shown interstitial to
     * close and resume the waiting coroutine.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachStepRunsOnceThroughAdManagerAndNotAgainOnReturnWhileTheBannerFrameStaysEmpty() {
        val controller = Robolectric.buildActivity(InformationActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val banner = activity.findViewById<ViewGroup>(R.id.adBannerFrame)
        // With no fill flag set, the banner frame stays hidden and empty.
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)

        activity.findViewById<View>(R.id.button).performClick()
        idle()
        assertEquals(app.resources.getStringArray(R.array.content_title)[0], activity.findViewById<TextView>(R.id.title).text)
        // A stop and restart brings onStart back, which is when a collectOnStart action would fire
        // again, so currentItem still at 1 shows the step ran only once.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals(1, activity.currentItem)

        InterstitialAd.fill = true
        // With fill on, the loader holds a loaded ad, so the second press waits for the
        // interstitial before advancing to item 2.
        AdManager.interstitialAdLoader.load(app)
        activity.findViewById<View>(R.id.button).performClick()
        idle()
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals(2, activity.currentItem)
    }

    @Test
    fun aLoadedGoogleBannerShowsInTheFrame() {
        AdView.fill = true
        val frame = FrameLayout(app).apply { visibility = View.GONE }
        AdManager.loadBannerAds(frame)
        assertEquals(View.VISIBLE, frame.visibility)
        assertTrue(frame.getChildAt(0) is AdView)
    }

    @Test
    fun theInterstitialShowsOnlyWhenLoadedNotSkippedAndNotBought() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = AdManager.AdLoader()
        var done = false
        fun check() {
            done = false
            CoroutineScope(Dispatchers.Main.immediate).launch {
                loader.launchAdCheck(activity)
                done = true
            }
        }

        loader.load(app)
        check()
        assertTrue("no ad: at once", done)

        InterstitialAd.fill = true
        loader.load(app)
        // A minute is more than the 30 000 ms interval, so no earlier showing can make
        // shouldSkipAd true here.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertFalse(AdManager.shouldSkipAd())
        check()
        assertFalse("an ad shows until it closes", done)
        idle()
        assertTrue(done)

        // Right after a showing, lastShownAt equals the current clock, so elapsed 0 < 30 000 and
        // the next check returns at once.
        assertTrue(AdManager.shouldSkipAd())
        check()
        assertTrue("skipped right after an ad: at once", done)

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        BillingManager.purchaseStatus.value = PurchaseResult.Yes
        check()
        assertTrue("bought: at once", done)
        BillingManager.purchaseStatus.value = PurchaseResult.Not
        check()
        // After the first showing, launchAdCheck loaded a new ad. The skipped and bought calls
        // kept it, since load returns while an ad is held, so clearing the purchase shows it.
        assertFalse("the ad that was kept shows now", done)
        idle()
        assertTrue(done)
    }
}
