package ru.altavan.data_transport.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives non-injected code the Koin-provided ClientIdProvider, resolved lazily on first access.
 */
class ServiceHolder : KoinComponent {
    private val service: ClientIdProvider by inject()
    fun getService(): ClientIdProvider = service
}
