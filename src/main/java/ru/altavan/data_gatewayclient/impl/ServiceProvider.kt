/*
 * Resolves a ClientIdProvider lazily from Koin, so the lookup runs at the first getService call,
 * not at construction.
 */
package ru.altavan.data_gatewayclient.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceProvider : KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()

    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
