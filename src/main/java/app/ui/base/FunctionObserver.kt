/*
 * Adapts a lambda into a LiveData Observer that passes each value to it; equality and hash come
 * from the wrapped function, so two wrappers of one function compare equal.
 */
package app.ui.base

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
	private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

	override fun onChanged(it: T) {
		function(it)
	}

	override fun getFunctionDelegate(): Function<*> = function

	override fun equals(other: Any?): Boolean {
		return (other is Observer<*> && other is FunctionAdapter) &&
				functionDelegate == other.functionDelegate
	}

	override fun hashCode(): Int = functionDelegate.hashCode()
}
