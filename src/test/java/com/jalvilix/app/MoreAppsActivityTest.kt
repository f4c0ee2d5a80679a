/*
 * Tests MoreAppsActivity, which loads a JSON array of apps from LocalServer at /more_apps.json.
 * Each element has a name, a store url and an image url, and the images are served by the same
 * server. Rows show the name and the icon, and tapping the icon opens the market: form of the
 * store link. Loading uses real sockets and threads, so tests poll with waitFor while idling the
 * main looper. The server is closed after each test.
 */
package com.jalvilix.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.one.block.survival.R
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MoreAppsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: LocalServer? = null

    @After
    fun stop() {
        server?.close()
    }

    /**
     * One element whose image points at /<id>.png on the local server.
     */
    private fun app(name: String, id: String) =
        """{"name": "$name", "url": "https://play.google.com/store/apps/details?id=$id", "img": "http://localhost:18089/$id.png"}"""

    private fun serve(vararg apps: String) {
        server = LocalServer().apply {
            put("/more_apps.json", apps.joinToString(",", "[", "]"))
            val icon = app.resources.openRawResource(R.drawable.icon).readBytes()
            // The same icon bytes are served for all three ids.
            for (id in listOf("com.example.one", "com.example.two", "com.example.three")) pages["/$id.png"] = icon
        }
    }

    /**
     * The Picasso provider has to be set up before the activity loads any image.
     */
    private fun open(): MoreAppsActivity {
        // The system starts the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        return Robolectric.buildActivity(MoreAppsActivity::class.java).setup().get()
    }

    /**
     * Returns as soon as the condition holds, or silently after ten seconds. The caller's asserts
     * then fail if it never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Waits until the list is visible with exactly count children, then checks the loading view is
     * gone.
     */
    private fun rows(activity: MoreAppsActivity, count: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.list_of_apps)
        waitFor { list.visibility == View.VISIBLE && list.childCount == count }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_recyc).visibility)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.app_ad_name).text.toString()

    @Test
    fun showsEveryAppWithItsNameAndIconAndATapOpensItsStorePage() {
        serve(app("One", "com.example.one"), app("Two", "com.example.two"), app("Three", "com.example.three"))
        val activity = open()
        val rows = rows(activity, 3)
        assertEquals(listOf("One", "Two", "Three"), rows.map { it.name() })
        rows.forEach { assertNotNull(it.findViewById<ImageView>(R.id.app_ad_image).drawable) }

        rows[1].findViewById<View>(R.id.app_ad_image).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.example.two"), store.data)
    }

    @Test
    fun aMalformedElementIsSkipped() {
        // An element without url and img is dropped, and the others keep their order.
        serve(app("One", "com.example.one"), """{"name": "No address"}""", app("Three", "com.example.three"))
        assertEquals(listOf("One", "Three"), rows(open(), 2).map { it.name() })
    }

    @Test
    fun anEmptyListShowsNoRowAndEndsTheLoading() {
        serve()
        assertEquals(0, rows(open(), 0).size)
    }

    @Test
    fun theErrorToastShowsWhenTheListCannotBeLoaded() {
        // No server is started here, so the request fails and the error toast appears.
        open()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.an_error_has_occur), ShadowToast.getTextOfLatestToast())
    }
}
