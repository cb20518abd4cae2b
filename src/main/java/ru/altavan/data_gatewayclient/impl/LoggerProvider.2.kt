package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Gives code outside Koin injection access to the Logger.
 */
class LoggerProvider : KoinComponent {
    /**
     * Resolved lazily on first getLogger call.
     */
    private val logger by inject<Logger>()

    fun getLogger(): Logger {
        return logger
    }
}
