/*
 * Hands out a Logger from the Koin container, resolving it lazily so that construction does no
 * lookup.
 */
package ru.altavan.data_transport.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class MapFreeTransportLoggerHolder: KoinComponent {
    private val loggerLazy = inject<Logger>()

    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
