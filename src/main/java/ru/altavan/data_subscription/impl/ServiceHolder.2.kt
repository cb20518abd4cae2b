package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Helper to resolve ClientIdProvider from Koin
class ServiceHolder : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, not on construction.
     */
    private val service: ClientIdProvider by inject()

    fun getService(): ClientIdProvider = service
}
