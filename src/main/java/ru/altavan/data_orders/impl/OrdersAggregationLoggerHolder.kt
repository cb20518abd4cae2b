/*
 * Supplies a Logger that Koin injects lazily on the first logger access.
 */
package ru.altavan.data_orders.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class OrdersAggregationLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
