package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Holder для доступа к [Logger] через Koin.
 */
class LoggerHolder : KoinComponent {
    /**
     * Resolved from Koin lazily, on first access.
     */
    val logger: Logger by inject()
}
