/*
 * Sets up app-wide services when a process of the app starts. Analytics activation and billing
 * lifecycle tracking run in every process. Ad loading, a background state job, the notification
 * channel and push setup run only when the current process name equals the package name. The
 * process name comes from matching this PID against the running process list. INSTANCE is assigned
 * first so that later code, including the channel setup here, can reach the application through
 * the companion.
 */
package com.jalvilix.app

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Process
import android.webkit.WebView

import app.one.block.survival.R

import app.ads.AdManager
import app.billing.BillingListener

import appstate.AppStateJob

import com.google.android.gms.ads.RequestConfiguration
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.mobile.ads.common.MobileAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must come before the channel block below, which reads INSTANCE rather than this.
        INSTANCE = this

        // The AppMetrica key comes from a string resource, so activation runs before any activity
        // starts and can be auto-tracked.
        val config = YandexMetricaConfig.newConfigBuilder(this.resources.getString(R.string.appmetrica)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        this.registerActivityLifecycleCallbacks(BillingListener.INSTANCE)

        val prefix = this.packageName
        val manager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses
        val myPid = Process.myPid()
        // Stays null if no running process has this PID, which makes mainProcess false and skips
        // all the setup below.
        var processName: String? = null
        for (process in processes) {
            if (process.pid == myPid) {
                processName = process.processName
                break
            }
        }
        val mainProcess = prefix == processName
        if (mainProcess) {
            // On API 28+ only a process other than the app's own gets a WebView data directory
            // suffix, and only the app's own process sets up the ad SDKs
            val initProviders = Build.VERSION.SDK_INT < Build.VERSION_CODES.P || run {
                val currentProcessName = Application.getProcessName()
                val otherProcess = this.packageName != currentProcessName
                if (otherProcess) {
                    WebView.setDataDirectorySuffix(currentProcessName)
                }
                !otherProcess
            }
            // Only the two ad SDKs depend on initProviders. The ad loaders and everything after
            // them run whenever mainProcess is true.
            if (initProviders) {
                MobileAds.initialize(this) {}
                com.google.android.gms.ads.MobileAds.initialize(this)
                com.google.android.gms.ads.MobileAds.setRequestConfiguration(
                    RequestConfiguration.Builder()
                        .setTestDeviceIds(listOf("")).build()
                )
            }
            this.registerActivityLifecycleCallbacks(AdManager)
            AdManager.appOpenAdLoader.loadInterstitial(this)
            AdManager.interstitialAdLoader.load(this)
            AdManager.interstitialAdLoader.preload(this)
            AdManager.rewardedAdLoader.init(this)
            // AppStateJob is the coroutine body on the IO dispatcher; nothing here keeps the scope
            // or cancels the job.
            CoroutineScope(Dispatchers.IO).launch(block = AppStateJob(this))
            if (Build.VERSION.SDK_INT >= 26) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                // The one string serves as both channel ID and visible name; NotificationsManager
                // builds its notifications with this same ID.
                val id = INSTANCE.getString(R.string.channel)
                val mChannel = NotificationChannel(id, id, importance)
                val notificationManager =
                    INSTANCE.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
            OneSignal.initWithContext(this)
            OneSignal.setAppId(getString(R.string.onesignal))
        }
    }

    companion object {
        /**
         * Set at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: MyApplication
    }

}
