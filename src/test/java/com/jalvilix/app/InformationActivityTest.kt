/*
 * Drives InformationActivity through its guide. The guide runs from the instruction page through
 * the content pages, then download and install, then check, which copies every asset under data
 * into the Downloads folder, then run, which offers the first copied file to Minecraft through a
 * chooser. Other tests cover the rating dialog's buttons and the preference that keeps it from
 * showing again. Each test starts from Fresh.state() with a new activity. Every step is a tap on
 * the main button followed by idling the looper.
 */
package com.jalvilix.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.AdManager
import app.billing.BillingManager
import app.billing.PurchaseResult
import app.one.block.survival.R
import com.stepstone.apprating.AppRatingDialogFragment
import com.yandex.mobile.ads.interstitial.InterstitialAd
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InformationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: InformationActivity

    @Before
    fun start() {
        Fresh.state()
        // As on a device, the public Downloads folder lies in the external storage directory.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun tap() {
        activity.findViewById<View>(R.id.button).performClick()
        idle()
    }

    /**
     * Returns the resource id the image was created from, so pages are compared by resource rather
     * than by bitmap.
     */
    private fun drawableId(id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun screenStartsWithTheInstructionTheNotificationRequestAndTheRatingDialog() {
        assertEquals(app.getString(R.string.instruction_title), text(R.id.title))
        assertEquals(app.getString(R.string.instruction_desc), text(R.id.desc))
        assertEquals(R.drawable.big, drawableId(R.id.imageView))
        assertEquals(app.getString(R.string.btn_next), text(R.id.button))
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.adBannerFrame).childCount)
        // Starting the screen asks for the notification permission.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(activity.supportFragmentManager.fragments.any { it is AppRatingDialogFragment })
    }

    @Test
    fun nextWalksThePagesThenGoesToDownload() {
        // The number of pages comes from content_title. Tap n shows title n, description n and
        // drawable "p" + n; for example the first tap shows p0.
        val titles = app.resources.getStringArray(R.array.content_title)
        val descriptions = app.resources.getStringArray(R.array.content_desc)
        for (page in titles.indices) {
            tap()
            assertEquals(titles[page], text(R.id.title))
            assertEquals(descriptions[page], text(R.id.desc))
            assertEquals(app.resources.getIdentifier("p$page", "drawable", app.packageName), drawableId(R.id.imageView))
        }
        // One tap past the last content page reaches the download page.
        tap()
        assertEquals(app.getString(R.string.download_title), text(R.id.title))
        assertEquals(app.getString(R.string.btn_download), text(R.id.button))
    }

    @Test
    fun downloadInstallAndCheckCopyEverySampleFileAndRunOpensTheFirstInMinecraftOrSaysItIsMissing() {
        // Four taps reach the download page, which assumes content_title has three entries. The
        // fifth tap, Download, asks for both storage permissions and moves to install.
        repeat(4) { tap() }
        tap()
        assertArrayEquals(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions
        )
        assertEquals(app.getString(R.string.install_title), text(R.id.title))
        // Tapping on install moves to check. Its dialog reads 100% once copying is done.
        tap()

        assertEquals(app.getString(R.string.check_title), text(R.id.title))
        val dialog = activity.dialog
        assertTrue(dialog.isShowing)
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.dialog_progressBar)!!.progress)
        assertEquals(app.getString(R.string.progress, 100), dialog.findViewById<TextView>(R.id.dialog_desc)!!.text.toString())
        // The copied files appear in the same order as the asset listing, and each one matches its
        // asset byte for byte.
        assertEquals(app.assets.list("data")!!.toList(), activity.filePath.map { it.name })
        for (file in activity.filePath) {
            assertArrayEquals(app.assets.open("data/" + file.name).readBytes(), file.readBytes())
        }
        dialog.findViewById<Button>(R.id.dialog_button)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)

        // The run page lists the path of every copied file and shows the more-apps link.
        tap()
        assertEquals(app.getString(R.string.run_title), text(R.id.title))
        activity.filePath.forEach { assertTrue(text(R.id.desc).contains(it.path)) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.more_apps).visibility)

        // Registers a Minecraft activity that views content URIs of any type, so the view intent
        // can resolve.
        val minecraft = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(minecraft)
        shadowOf(app.packageManager).addIntentFilterForActivity(minecraft, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("content")
            addDataType("*/*")
        })
        shadowOf(app).clearNextStartedActivities()
        tap()
        // Run wraps a VIEW intent in a chooser. The intent targets Minecraft's package and points
        // at the copied file through the app's provider with read access granted, and the isLoaded
        // preference is set.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.mojang.minecraftpe", view.`package`)
        assertEquals("app.one.block.survival.provider", view.data!!.authority)
        assertTrue(view.data!!.path!!.endsWith("/data/" + activity.filePath[0].name))
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(app.getSharedPreferences("app", 0).getBoolean("isLoaded", false))

        // Once bought, Run opens the file at once even with an ad loaded; without Minecraft, it says so.
        shadowOf(app.packageManager).removeActivity(minecraft)
        InterstitialAd.fill = true
        AdManager.interstitialAdLoader.load(app)
        BillingManager.purchaseStatus.value = PurchaseResult.Yes
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals(app.getString(R.string.game_is_not_installed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun runOpensNothingWhenTheCopyAddedNoFile() {
        // A file where the copy's folder belongs makes the copy fail.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "data").writeText("")
        // Seven taps pass the three content pages, download, install and check, and land on run.
        // The copy there added no file.
        repeat(7) { tap() }
        assertEquals(app.getString(R.string.run_title), text(R.id.title))
        assertTrue(activity.filePath.isEmpty())

        // With the status Yes and no copied files, Run starts no activity.
        BillingManager.purchaseStatus.value = PurchaseResult.Yes
        shadowOf(app).clearNextStartedActivities()
        tap()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * Finds the single rating fragment's dialog, sets the stars on its RatingBar and presses the
     * given button.
     */
    private fun rate(button: Int, stars: Int) {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AppRatingDialogFragment>().single()
        val dialog = fragment.dialog as AlertDialog
        findRatingBar(dialog.window!!.decorView)!!.rating = stars.toFloat()
        dialog.getButton(button).performClick()
        idle()
    }

    /**
     * Depth-first search that returns the first RatingBar in child order, or null when the tree
     * has none.
     */
    private fun findRatingBar(view: View): RatingBar? = when (view) {
        is RatingBar -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRatingBar(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Reads the activity's own preference that records the dialog is done. Once it is true, a new
     * activity shows no dialog.
     */
    private fun rated() = activity.getPreferences(0).getBoolean("rating_dialog_show", false)

    /**
     * With activity checking off, starting an intent that no app resolves does not fail. Each new
     * activity therefore runs the rating logic afresh.
     */
    private fun startAgain() {
        shadowOf(app).checkActivities(false)
        activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        idle()
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun ratingDialogLaterKeepsItAndSubmitWithFourStarsOpensTheStoreAndStopsIt() {
        // Later, even with 5 stars, records nothing, so the dialog comes back. Submit with 4 stars
        // opens the market page and records the rating.
        rate(AlertDialog.BUTTON_NEUTRAL, 5)
        assertFalse(rated())

        startAgain()
        rate(AlertDialog.BUTTON_POSITIVE, 4)
        assertEquals(Uri.parse("market://details?id=app.one.block.survival"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(rated())

        startAgain()
        assertTrue(activity.supportFragmentManager.fragments.none { it is AppRatingDialogFragment })
    }

    @Test
    fun ratingDialogFallsBackToTheWebListingAndCancelOrFewStarsOpenNothingButStopIt() {
        // With checks on, the market link cannot start. Only the web listing resolves, through the
        // registered browser, so Submit falls back to it.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.one.block.survival"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        shadowOf(app).clearNextStartedActivities()
        rate(AlertDialog.BUTTON_POSITIVE, 5)
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)

        // Preferences are cleared so the dialog shows again. Cancel with 5 stars, or Submit with
        // 3, starts nothing but still records the rating.
        for ((button, stars) in listOf(AlertDialog.BUTTON_NEGATIVE to 5, AlertDialog.BUTTON_POSITIVE to 3)) {
            activity.getPreferences(0).edit().clear().commit()
            startAgain()
            rate(button, stars)
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            assertTrue(rated())
        }
    }
}
