package ru.altavan.data_payment.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Resolves the Logger from Koin lazily, on first access to logger.
 */
class LoggerHolder : KoinComponent {
    val logger by inject<Logger>()
}
