/*
 * Exposes a Koin-provided ClientIdProvider, fetched when getService is first called and cached
 * afterwards.
 */
package ru.altavan.data_transport.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransportModelsServiceHolder: KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()

    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
