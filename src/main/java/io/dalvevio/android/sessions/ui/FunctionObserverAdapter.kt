package io.dalvevio.android.sessions.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An implementation of Observer that delegates to a function.
 * This is a helper class for using lambda functions with LiveData.
 */
internal class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }

    /**
     * Hashes the wrapped function to stay consistent with equals. Two adapters built around the
     * same lambda then match when an observer is looked up or removed.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
