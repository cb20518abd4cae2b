/*
 * Fetches a ClientIdProvider from Koin lazily, once service is first read.
 */
package ru.altavan.data_orders.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
