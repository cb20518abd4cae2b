/*
 * Coroutine exception handler that logs an uncaught coroutine exception under the MTSA_TRACKER tag
 * and does nothing else. Coroutines whose context carries it hand their failures here rather than
 * to the thread's uncaught exception handler.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineExceptionHandler
import ru.telvolin.analytics.sdk.logger.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ErrorHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        Logger.e("MTSA_TRACKER", "Error on trackInternalError", exception)
    }
}
