/*
 * Supplies a Logger from the Koin container, looked up on first use rather than at construction.
 */
package ru.altavan.data_transport.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class IdentifierLoggerHolder: KoinComponent {

    private val loggerLazy = inject<Logger>()

    /**
     * The first call does the lookup, and every later call returns that same cached instance.
     */
    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
