/*
 * Collects a StateFlow into a suspending callback for as long as the fragment's lifecycle allows.
 */
package app.splash.jobs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class LifecycleCollectContinuation<T>(
    val fragment: Fragment,
    val flow: StateFlow<T>,
    val collector: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With CREATED, collection runs from creation until the fragment is destroyed, and then
        // this call returns.
        fragment.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            FlowCollectContinuation(flow, collector)
        )
    }
}
