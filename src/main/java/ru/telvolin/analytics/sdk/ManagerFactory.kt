/*
 * Creates a new CoroutineErrorHandler on each call, bound to the exception handler key and the
 * given SdkDependencies.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineExceptionHandler

internal class ManagerFactory(
    private val owner: SdkDependencies
) : () -> CoroutineErrorHandler {
    override fun invoke(): CoroutineErrorHandler {
        return CoroutineErrorHandler(CoroutineExceptionHandler.Key, owner)
    }
}
