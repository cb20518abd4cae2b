/*
 * Gives code outside Koin a ClientIdProvider, which Koin resolves lazily on the first resolveApi
 * call.
 */
package ru.altavan.data_orders.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class OrdersAggregationApiHolder : KoinComponent {

    private val ordersAggregationApi: ClientIdProvider by inject()

    fun resolveApi() = ordersAggregationApi

}
