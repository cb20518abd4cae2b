/*
 * Gives callers a Logger obtained through Koin injection.
 */
package ru.altavan.data_cities.impl.data

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class GetCitiesLoggerHolder : KoinComponent {

    /**
     * Koin resolves the Logger on first access, and later calls reuse the cached instance.
     */
    private val loggerLazy: Lazy<Logger> = inject()

    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
