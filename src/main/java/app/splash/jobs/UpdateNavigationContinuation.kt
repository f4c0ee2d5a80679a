/*
 * Opens the update screen: only a NeedUpdateState inside an AppCompatActivity adds a
 * NeedUpdateFragment that carries the update URL.
 */
package app.splash.jobs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.one.block.survival.R
import com.jalvilix.app.updater.NeedUpdateFragment
import com.jalvilix.app.view.SplashFragment
import state.AppState
import state.NeedUpdateState

class UpdateNavigationContinuation(val fragment: SplashFragment) : suspend (AppState) -> Unit {

    override suspend fun invoke(appState: AppState) {
        if (appState !is NeedUpdateState) {
            return
        }
        if (fragment.requireActivity() !is AppCompatActivity) {
            return
        }
        val activity = fragment.requireActivity() as AppCompatActivity
        val url = appState.url
        val updateFragment = NeedUpdateFragment()
        // The update fragment receives the URL as its argument under UPDATE_URL_KEY.
        updateFragment.arguments = Bundle().apply { putString("UPDATE_URL_KEY", url) }
        // This uses add, not replace, so each handled state stacks another fragment in R.id.root.
        activity.supportFragmentManager.beginTransaction().add(R.id.root, updateFragment).commit()
    }
}
