/*
 * Resolves a ClientIdProvider from Koin lazily, on the first getService call of each holder
 * instance.
 */
package ru.altavan.data_vehicle_feedback.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceHolder : KoinComponent {
    private val service = inject<ClientIdProvider>()

    fun getService(): ClientIdProvider {
        return service.value
    }
}
