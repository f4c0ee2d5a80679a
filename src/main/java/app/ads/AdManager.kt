package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ads.ShowInterstitialBlock
import app.billing.BillingManager
import app.billing.PurchaseResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The app's ads: the loaders, the banner, and the interstitial before each step. */
object AdManager : Application.ActivityLifecycleCallbacks {
    /** The least time between two interstitials. */
    private const val AD_INTERVAL_MS = 30_000L

    private var lastShownAt: Long? = null

    val appOpenAdLoader = AdLoader()
    val interstitialAdLoader = AdLoader()
    val rewardedAdLoader = AdLoader()

    /** True while the last interstitial was shown less than AD_INTERVAL_MS ago. */
    fun shouldSkipAd(): Boolean {
        val last = lastShownAt ?: return false
        return SystemClock.elapsedRealtime() - last < AD_INTERVAL_MS
    }

    /** Runs [action] once on [activity], after the interstitial when one is shown. */
    fun showInterstitialThen(activity: AppCompatActivity, action: (Activity) -> Any?) {
        activity.lifecycleScope.launch(block = ShowInterstitialBlock(activity, action, null))
    }

    /** The Google banner when it loads, else the Yandex one. */
    @JvmStatic
    fun loadBannerAds(container: ViewGroup) {
        val adView = AdView(container.context)
        val result = ViewBinder(container, adView, BannerAdView(container.context), AdRequest.Builder().build(), 0)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() = result(true)
            override fun onAdFailedToLoad() = result(false)
        })
        adView.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
    }

    /** Asks the Yandex SDK for one full-screen ad and keeps it until it is shown. */
    class AdLoader : InterstitialAdEventListener {
        private var ad: InterstitialAd? = null
        private var loaded = false
        private var onClosed: (() -> Unit)? = null

        /** Requests an ad unless one is held or on its way. */
        fun load(context: Context) {
            if (ad != null) return
            val request = InterstitialAd(context.applicationContext)
            ad = request
            request.setInterstitialAdEventListener(this)
            request.loadAd(AdRequest.Builder().build())
        }

        fun preload(context: Context) = load(context)

        fun loadInterstitial(context: Context) = load(context)

        fun init(context: Context) = load(context)

        /**
         * Shows the loaded ad and returns when it closes. Without a loaded ad, while ads are
         * skipped, or once "noads" is bought, it returns at once.
         */
        suspend fun launchAdCheck(activity: Activity) {
            val shown = ad
            if (shown == null || !loaded || shouldSkipAd() ||
                BillingManager.purchaseStatus.value == PurchaseResult.Yes
            ) {
                load(activity)
                return
            }
            ad = null
            loaded = false
            lastShownAt = SystemClock.elapsedRealtime()
            suspendCancellableCoroutine { continuation ->
                onClosed = { continuation.resume(Unit) }
                shown.show()
            }
            load(activity)
        }

        override fun onAdLoaded() {
            loaded = true
        }

        override fun onAdFailedToLoad() {
            ad = null
        }

        override fun onAdDismissed() {
            onClosed?.invoke()
            onClosed = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
