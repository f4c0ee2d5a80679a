/*
 * Gives continuation-backed two-argument lambdas a fixed arity of 2, printing as a lambda only
 * while no completion is attached.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class BinaryLambda(completion: Continuation<Any?>?) :
    SimpleContinuation(completion), FunctionBase<Any?> {
    override val arity: Int = 2

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
