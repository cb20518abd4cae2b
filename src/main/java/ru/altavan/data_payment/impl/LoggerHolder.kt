/*
 * Resolves a Logger from Koin lazily, on the first read of logger.
 */
package ru.altavan.data_payment.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
