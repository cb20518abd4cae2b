/*
 * Gives callers a ClientIdProvider obtained from Koin through a lazy inject.
 */
package ru.altavan.data_cities.impl.data

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetCityByCoordinatesServiceHolder : KoinComponent {

    /**
     * Nothing is looked up until getService first runs, and each later call returns that same
     * instance.
     */
    private val serviceLazy: Lazy<ClientIdProvider> = inject()

    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
