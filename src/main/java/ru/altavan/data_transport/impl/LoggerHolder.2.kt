package ru.altavan.data_transport.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Gives non-injected code the Koin-provided Logger; injection is lazy, on first getLogger().
 */
class LoggerHolder : KoinComponent {
    private val logger: Logger by inject()
    fun getLogger(): Logger = logger
}
