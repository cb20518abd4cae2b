/*
 * Exposes a Koin-provided Logger, fetched when getLogger is first called and cached for later
 * calls.
 */
package ru.altavan.data_transport.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class TransportModelsLoggerHolder: KoinComponent {
    private val loggerLazy = inject<Logger>()

    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
