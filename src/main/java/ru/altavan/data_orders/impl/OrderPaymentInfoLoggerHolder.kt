/*
 * Gives a Logger injected by Koin, resolved only on first logger read.
 */
package ru.altavan.data_orders.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class OrderPaymentInfoLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
