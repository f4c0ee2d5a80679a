package app.splash.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class LifecycleCollectContinuation<T>(
    val stage: Fragment,
    val fragment: StateFlow<T>,
    val flow: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Collects only while the fragment is at least CREATED, and restarts after any return to
        // that state.
        stage.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            FlowCollectContinuation(fragment, flow)
        )
    }
}
