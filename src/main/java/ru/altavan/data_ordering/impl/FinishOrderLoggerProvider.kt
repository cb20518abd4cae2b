/*
 * Resolves a Logger from Koin on the first read of logger; the Lazy holds that same instance
 * afterwards.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class FinishOrderLoggerProvider : KoinComponent {
    private val loggerLazy: Lazy<Logger> =
        inject<Logger>()
    val logger: Logger get() = loggerLazy.value
}
