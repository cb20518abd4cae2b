package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Resolves the Logger through Koin lazily, on first access.
 */
class LoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
