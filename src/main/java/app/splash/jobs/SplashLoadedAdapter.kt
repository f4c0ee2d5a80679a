/*
 * Exposes SplashFragment.onLoaded as a raw suspend function: the progress value and continuation
 * go in, and onLoaded's result is returned as is.
 */
package app.splash.jobs

import com.jalvilix.app.view.SplashFragment
import kotlin.coroutines.Continuation

/**
 * Suspend adapter for the fragment's progress callback, [SplashFragment.onLoaded].
 */
class SplashLoadedAdapter(private val receiver: SplashFragment) : (Int, Continuation<Unit>) -> Any? {
    override fun invoke(progress: Int, completion: Continuation<Unit>): Any? {
        return SplashFragment.onLoaded(receiver, progress, completion)
    }
}
