package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Resolves ClientIdProvider through Koin on first getService call, not at construction.
 */
class ServiceHolder : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> = inject()

    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }
}
