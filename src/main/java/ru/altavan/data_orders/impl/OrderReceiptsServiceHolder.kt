/*
 * Exposes a ClientIdProvider that Koin resolves lazily on first service read.
 */
package ru.altavan.data_orders.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderReceiptsServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
