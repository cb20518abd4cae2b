/*
 * Reads the wrapped provider's sessionId (handleRequest) or settings (handleResponse), each on the
 * dispatcher given by DispatcherProvider.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.withContext

internal class FingerprintRepository(
    private val dispatchers: DispatcherProvider,
    mtsaFingerPrinter: SessionInfoProvider,
) : RequestHandler {
    internal val fingerPrinter: SessionInfoProvider = mtsaFingerPrinter

    override suspend fun handleRequest() = withContext(dispatchers.getDispatcher()) {
        fingerPrinter.sessionId
    }

    override suspend fun handleResponse() = withContext(dispatchers.getDispatcher()) {
        fingerPrinter.settings
    }
}
