/*
 * Raises progress by one step per loadingInterval until it reaches 100.
 */
package app.splash.jobs

import com.jalvilix.app.view.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SplashProgressContinuation(val viewModel: SplashViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starting from 0, that takes 100 delays; a value already at 100 or above returns at once.
        while (viewModel.mutableProgress.value < 100) {
            delay(viewModel.loadingInterval)
            viewModel.mutableProgress.value++
        }
    }
}
