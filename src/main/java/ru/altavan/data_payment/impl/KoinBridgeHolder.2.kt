package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Resolves ClientIdProvider from Koin lazily, on first access of service.
 */
internal class KoinBridgeHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
