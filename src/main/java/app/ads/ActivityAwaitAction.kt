package app.ads

import androidx.appcompat.app.AppCompatActivity

/** Suspends on the interstitial loader for this activity, then runs [action] on it. */
suspend fun AppCompatActivity.awaitActivityAction(action: AppCompatActivity.() -> Unit) {
    // action runs only after launchAdCheck returns; if that call throws, action is skipped.
    AdManager.interstitialAdLoader.launchAdCheck(this)
    action()
}
