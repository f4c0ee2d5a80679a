/*
 * Collects a StateFlow, passing each value to a suspending callback via FunctionFlowCollector, as
 * a scope-taking suspend block.
 */
package app.splash.jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class FlowCollectContinuation<T>(
    val flow: StateFlow<T>,
    val collector: suspend (T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(FunctionFlowCollector(collector))
    }
}
