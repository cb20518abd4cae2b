package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The provider is looked up in Koin on first read of service.
 */
class KoinBridgeHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
