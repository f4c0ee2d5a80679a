/*
 * Wraps a one-argument function as a LiveData Observer; every tag value behaves the same. Equality
 * and hash code follow the wrapped function, so two adapters around the same function count as one
 * observer. This lets removeObserver match a differently wrapped instance.
 */
package com.jalvilix.app

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(val tag: Int, val function: Function1<Any?, Any?>) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return when (tag) {
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return when (tag) {
            0 -> function.hashCode()
            else -> function.hashCode()
        }
    }

    override fun onChanged(value: Any?) {
        when (tag) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

}
