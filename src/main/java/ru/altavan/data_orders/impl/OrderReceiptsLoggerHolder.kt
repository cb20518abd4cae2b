/*
 * Resolves a Logger from Koin lazily; an unregistered Logger fails on access.
 */
package ru.altavan.data_orders.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class OrderReceiptsLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
