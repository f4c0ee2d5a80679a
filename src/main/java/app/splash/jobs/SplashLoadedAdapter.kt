package app.splash.jobs

import com.jalvilix.app.view.SplashFragment
import kotlin.coroutines.Continuation

/**
 * Suspend adapter for the progress callback declared locally in [SplashFragment.onViewCreated].
 */
class SplashLoadedAdapter(private val receiver: SplashFragment) : (Int, Continuation<Unit>) -> Any? {
    override fun invoke(p1: Int, p2: Continuation<Unit>): Any? {
        // Passes the fragment explicitly as the first argument, so the local callback runs against
        // this receiver.
        return SplashFragment.`onViewCreated$onLoaded`(receiver, p1, p2)
    }
}
