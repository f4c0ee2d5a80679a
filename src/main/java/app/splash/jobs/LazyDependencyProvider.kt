package app.splash.jobs

import androidx.fragment.app.Fragment

/**
 * Shared body of several unrelated lazy lambdas; [id] selects which one runs on [receiver].
 */
class LazyDependencyProvider(
    val receiver: Any?,
    val id: Int
) : () -> Any? {

    /**
     * The receiver must have the type its id expects, or the cast throws ClassCastException.
     */
    override fun invoke(): Any? {
        // Any id without a branch below returns the receiver itself.
        return when (id) {
            0 -> (receiver as Fragment).requireActivity().viewModelStore
            9 -> (receiver as Iterable<*>).iterator()
            else -> receiver
        }
    }
}
