package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Resolves the Logger through Koin on first getLogger call, not at construction.
 */
class LoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()

    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
