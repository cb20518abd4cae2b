/*
 * Supplies a ClientIdProvider through Koin; it is looked up only when service is first read, then
 * kept by the Lazy.
 */
package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContinueOrderServiceProvider : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> =
        inject<ClientIdProvider>()
    val service: ClientIdProvider get() = serviceLazy.value
}
