/*
 * Checks the app's purchase flow under Robolectric: loading the purchases and the cached offer
 * when the first screen starts, the offer text, the billing strip on the information screen, the
 * paywall's exits, and purchase acknowledgement. Each test starts from Fresh.state(), because
 * BillingManager keeps its fields for the whole process. Most tests then build InformationActivity
 * once, so the store is connected and the offer is cached before a paywall is built. Store events
 * are sent by calling BillingListener.INSTANCE directly. The main looper is then idled so that the
 * work they post runs before the asserts.
 */
package com.jalvilix.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.billing.BillingListener
import app.billing.BillingManager
import app.billing.OfferDetails
import app.billing.PricingPhase
import app.billing.PricingPhases
import app.billing.PurchaseResult
import app.billing.SubscriptionOffer
import app.one.block.survival.R
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.Purchase
import com.jalvilix.app.billing.BillingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = Fresh.state()

    /**
     * Runs every task queued on the main looper, so updates posted by the billing code land before
     * the next assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The first activity connects the store and loads what it holds. */
    private fun firstActivity() {
        Robolectric.buildActivity(InformationActivity::class.java).setup()
        idle()
    }

    /**
     * Clears the started-activity queue first, so that assertWentOn reads only what this paywall
     * starts. The "BILLING_EXTRAS" extra carries the intent the paywall goes on to, here
     * InformationActivity.
     */
    private fun paywall(): BillingActivity {
        shadowOf(app).clearNextStartedActivities()
        val next = Intent(app, InformationActivity::class.java)
        return Robolectric.buildActivity(
            BillingActivity::class.java,
            Intent(app, BillingActivity::class.java).putExtra("BILLING_EXTRAS", next)
        ).setup().get()
    }

    /**
     * Leaving the paywall takes two steps: it starts the intent it was handed, and it finishes
     * itself. Both are checked.
     */
    private fun assertWentOn(paywall: BillingActivity) {
        assertEquals(InformationActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        assertTrue(paywall.isFinishing)
    }

    /**
     * A "noads" purchase with token t1. The caller chooses whether the store already counts it as
     * acknowledged.
     */
    private fun purchase(acknowledged: Boolean) =
        Purchase("""{"productId": "noads", "purchaseToken": "t1", "purchaseState": 0, "acknowledged": $acknowledged}""")

    @Test
    fun firstActivityLoadsThePurchasesAndTheOfferAndADroppedConnectionIsALoadingError() {
        // The status is NotChecked until loading runs. A load that finds no purchase turns it into
        // Not.
        assertEquals(PurchaseResult.NotChecked, BillingManager.purchaseStatus.value)
        firstActivity()

        assertEquals(PurchaseResult.Not, BillingManager.purchaseStatus.value)
        // The offer built from the cache reads 3 days of trial, then $1.99 every week. Its token
        // is the offer token a purchase would use.
        val offer = BillingManager.cachedInfo.buildProductInfo(app)
        assertEquals("3 days", offer.trial)
        assertEquals("$1.99", offer.cost)
        assertEquals("1 week", offer.period)
        assertEquals("noads-weekly-trial", offer.token)

        // A connection dropped after loading replaces the earlier Not with LoadingError.
        BillingListener.INSTANCE.onBillingServiceDisconnected()
        idle()
        assertEquals(PurchaseResult.LoadingError, BillingManager.purchaseStatus.value)
    }

    @Test
    fun offerTextFollowsTheTrialAndThePeriodUnit() {
        // Wraps the given phases in one SubscriptionOffer inside OfferDetails and builds the
        // displayed info from them.
        fun offer(vararg phases: PricingPhase) = OfferDetails(
            "plan", arrayListOf(SubscriptionOffer("plan", "token", PricingPhases(arrayListOf(*phases)))), "t", "p", "c"
        ).buildProductInfo(app)

        // The first phase, P1W at "Free", becomes the trial "1 week". The last phase gives the
        // cost $9.99 and the plural unit "3 months". A single paid P1M phase leaves the trial
        // null, and no phases at all yield null.
        val trial = offer(PricingPhase("P1W", "Free", "USD"), PricingPhase("P3M", "$9.99", "USD"))
        assertEquals(listOf("1 week", "$9.99", "3 months"), listOf(trial.trial, trial.cost, trial.period))
        val paid = offer(PricingPhase("P1M", "$4.99", "USD"))
        assertEquals(listOf(null, "$4.99", "1 month"), listOf(paid.trial, paid.cost, paid.period))
        assertNull(offer())
    }

    @Test
    fun billingStripSaysTheTrialShowsOnlyWhileNotBoughtAndOpensThePaywall() {
        firstActivity()
        // Built after the store has loaded, so the strip already reflects that nothing is bought.
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        val strip = activity.findViewById<View>(R.id.billing)
        val tryButton = activity.findViewById<TextView>(R.id.tryButton)
        assertEquals(app.getString(R.string.try_free), tryButton.text)

        // After a tap on the main button the billing strip is visible, because no purchase exists
        // yet.
        activity.findViewById<View>(R.id.button).performClick()
        idle()
        assertEquals(View.VISIBLE, strip.visibility)

        // Try opens the paywall and hands it the intent for InformationActivity, so the paywall
        // can go on there.
        tryButton.performClick()
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(BillingActivity::class.java.name, paywall.component!!.className)
        val next = paywall.getParcelableExtra<Intent>("BILLING_EXTRAS")!!
        assertEquals(InformationActivity::class.java.name, next.component!!.className)

        // Once an acknowledged purchase is reported, the strip is hidden.
        BillingClientImpl.purchases.add(purchase(true))
        BillingListener.INSTANCE.onPurchasesUpdated(BillingResults.OK, BillingClientImpl.purchases)
        idle()
        assertEquals(View.GONE, strip.visibility)
    }

    @Test
    fun paywallShowsTheOfferAndTryEndsUnpaid() {
        firstActivity()
        val paywall = paywall()
        // The paywall joins the cached trial, cost and period into a single sentence.
        assertEquals("3 days free, then $1.99 per 1 week, without ads.", paywall.findViewById<TextView>(R.id.info).text)
        assertEquals(app.getString(R.string.try_free), paywall.findViewById<TextView>(R.id.tryButton).text)

        // The store refuses the purchase and logs response code 1 under the tag BillingClient. The
        // status stays Not and the paywall stays open.
        paywall.findViewById<View>(R.id.tryButton).performClick()
        idle()

        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Unable to buy item, Error response code: 1" })
        assertEquals(PurchaseResult.Not, BillingManager.purchaseStatus.value)
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun closeCancelAndBackGoOnAndWithoutAnOfferThePaywallGoesOnAtOnce() {
        firstActivity()
        // Each exit is tried on a new paywall.
        for (exit in listOf(R.id.close, R.id.cancel)) {
            val paywall = paywall()
            paywall.findViewById<View>(exit).performClick()
            assertWentOn(paywall)
        }
        val paywall = paywall()
        paywall.onBackPressed()
        assertWentOn(paywall)

        // With no cached offer, the paywall moves on during its own setup, before any tap.
        BillingManager.cachedInfo = null
        assertWentOn(paywall())
    }

    @Test
    fun aPurchaseInTheStoreMovesAnOpenPaywallOn() {
        firstActivity()
        val paywall = paywall()

        // A purchase that arrives while the paywall is open sets the status to Yes and moves the
        // paywall on.
        BillingClientImpl.purchases.add(purchase(true))
        BillingListener.INSTANCE.onPurchasesUpdated(BillingResults.OK, BillingClientImpl.purchases)
        idle()

        assertEquals(PurchaseResult.Yes, BillingManager.purchaseStatus.value)
        assertWentOn(paywall)
    }

    @Test
    fun anUnacknowledgedPurchaseIsAcknowledgedAndStaysPendingUntilThatSucceeds() {
        // A purchase that exists before loading but is not acknowledged gets acknowledged during
        // loading: its JSON flag becomes true, the status is Yes and nothing is left pending.
        val bought = purchase(false)
        BillingClientImpl.purchases.add(bought)
        firstActivity()
        assertEquals(PurchaseResult.Yes, BillingManager.purchaseStatus.value)
        assertTrue(bought.parsedJson.getBoolean("acknowledged"))
        assertNull(BillingManager.pendingPurchase)

        // A purchase that is not in the store's list stays pending after an acknowledge attempt.
        // Once it is in the list, reloading acknowledges it and clears the pending purchase.
        val elsewhere = Purchase("""{"productId": "noads", "purchaseToken": "t2", "acknowledged": false}""")
        BillingManager.acknowledgePurchase(elsewhere)
        idle()
        assertSame(elsewhere, BillingManager.pendingPurchase)

        BillingClientImpl.purchases.add(elsewhere)
        BillingManager.loadSubscriptions()
        idle()
        assertNull(BillingManager.pendingPurchase)
        assertTrue(elsewhere.parsedJson.getBoolean("acknowledged"))
    }
}
