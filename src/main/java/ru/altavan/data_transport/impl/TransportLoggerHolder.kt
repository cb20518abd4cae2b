/*
 * Exposes a Koin-provided Logger, fetched on the first getLogger call and reused after that.
 */
package ru.altavan.data_transport.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class TransportLoggerHolder: KoinComponent {
    private val loggerLazy = inject<Logger>()

    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
