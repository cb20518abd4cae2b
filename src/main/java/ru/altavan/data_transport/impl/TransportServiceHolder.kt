/*
 * Provides a ClientIdProvider from the Koin container, looked up on first access.
 */
package ru.altavan.data_transport.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransportServiceHolder: KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()

    /**
     * Repeated calls share one lazily resolved instance.
     */
    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
