/*
 * Adapts a suspending function into a FlowCollector that calls it once for each emitted value.
 */
package app.splash.jobs

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FunctionFlowCollector<T>(
    val function: suspend (T) -> Unit
) : FlowCollector<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override suspend fun emit(value: T) {
        function(value)
    }

    /**
     * Equal to any FunctionAdapter collector that wraps an equal function, which keeps it
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
