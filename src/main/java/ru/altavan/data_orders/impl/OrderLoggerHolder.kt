/*
 * Resolves a Logger from Koin lazily, so Koin must be running first.
 */
package ru.altavan.data_orders.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class OrderLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
