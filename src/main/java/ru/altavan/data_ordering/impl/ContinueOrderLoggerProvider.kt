/*
 * Resolves a Logger from Koin lazily; the first read of logger triggers injection, and later reads
 * reuse that instance.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ContinueOrderLoggerProvider : KoinComponent {
    private val loggerLazy: Lazy<Logger> =
        inject<Logger>()
    val logger: Logger get() = loggerLazy.value
}
