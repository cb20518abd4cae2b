/*
 * Base type for coroutine dispatchers built on Android handlers, with an immediate variant.
 */
package app.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

sealed class HandlerDispatcher : MainCoroutineDispatcher(),
    Delay {
    abstract val immediate: HandlerDispatcher
}
