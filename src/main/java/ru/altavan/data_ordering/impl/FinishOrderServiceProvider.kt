package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import koin.KoinComponent
import koin.inject

/**
 * Resolves ClientIdProvider through Koin on first access, not at construction.
 */
class FinishOrderServiceProvider : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> =
        inject<ClientIdProvider>()
    val service: ClientIdProvider get() = serviceLazy.value
}
