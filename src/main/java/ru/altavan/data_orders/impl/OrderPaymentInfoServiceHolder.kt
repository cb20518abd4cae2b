/*
 * Holds a ClientIdProvider resolved lazily from Koin on first service access.
 */
package ru.altavan.data_orders.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderPaymentInfoServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
