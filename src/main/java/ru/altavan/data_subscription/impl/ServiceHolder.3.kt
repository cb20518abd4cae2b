package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holder для доступа к [ClientIdProvider] через Koin.
 */
class ServiceHolder : KoinComponent {
    /**
     * Resolved from Koin lazily, on first access.
     */
    val service: ClientIdProvider by inject()
}
