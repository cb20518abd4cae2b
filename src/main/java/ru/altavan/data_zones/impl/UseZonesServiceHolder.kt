/*
 * Fetches a ClientIdProvider from Koin only on the first getService call, then reuses that
 * resolved instance afterwards.
 */
package ru.altavan.data_zones.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UseZonesServiceHolder : KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()
    fun getService(): ClientIdProvider = serviceLazy.value
}
