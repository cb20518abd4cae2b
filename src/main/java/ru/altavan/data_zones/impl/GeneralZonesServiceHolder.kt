/*
 * Fetches a ClientIdProvider from Koin only when getService is first called, then hands back that
 * same cached instance.
 */
package ru.altavan.data_zones.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GeneralZonesServiceHolder : KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()
    fun getService(): ClientIdProvider = serviceLazy.value
}
