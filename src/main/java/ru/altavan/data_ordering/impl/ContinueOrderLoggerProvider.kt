package ru.altavan.data_ordering.impl

import koin.KoinComponent
import koin.inject
import ru.altavan.core_logger.api.Logger

/**
 * Resolves the Logger through Koin on first access only, not at construction.
 */
class ContinueOrderLoggerProvider : KoinComponent {
    private val loggerLazy: Lazy<Logger> =
        inject<Logger>()
    val logger: Logger get() = loggerLazy.value
}
