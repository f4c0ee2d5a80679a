package ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.ads.collectOnStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.Continuation

/**
 * Once [activity] is started, waits for the interstitial and runs [action]; then it stops, so a
 * return to the foreground doesn't run the action again.
 */
class ShowInterstitialBlock(
    val activity: AppCompatActivity,
    val action: (Activity) -> Any?,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.collectOnStart {
            action(this)
            scope.cancel()
        }
    }
}
