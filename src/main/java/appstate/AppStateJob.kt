package appstate

import android.app.Application
import app.one.block.survival.R
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import state.NeedUpdateState
import java.net.URL

/**
 * Reads the update document at R.string.update_url, {"update": true, "link": "..."}. When it asks
 * for an update with a link, the state becomes NeedUpdateState; when it can't be read, nothing
 * changes.
 */
class AppStateJob(val application: Application) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val document = try {
            JSONObject(URL(application.getString(R.string.update_url)).readText())
        } catch (e: Exception) {
            return
        }
        val link = document.optString("link")
        if (document.optBoolean("update") && link.isNotEmpty()) {
            AppState.state.value = NeedUpdateState(link)
        }
    }
}
