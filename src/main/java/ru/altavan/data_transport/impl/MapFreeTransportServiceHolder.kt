/*
 * Hands out a ClientIdProvider from the Koin container, resolving it lazily.
 */
package ru.altavan.data_transport.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MapFreeTransportServiceHolder: KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()

    /**
     * The first call does the lookup, and each later call returns that same instance.
     */
    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
