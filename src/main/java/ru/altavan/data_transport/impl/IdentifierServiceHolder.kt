/*
 * Supplies a ClientIdProvider from the Koin container, looked up on first use.
 */
package ru.altavan.data_transport.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IdentifierServiceHolder: KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()

    /**
     * Koin fails here on the first call, not at construction, if no ClientIdProvider definition is
     * registered.
     */
    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
