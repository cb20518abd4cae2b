/*
 * Gives callers a Logger obtained from Koin through a lazy inject.
 */
package ru.altavan.data_cities.impl.data

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class GetCityByCoordinatesLoggerHolder : KoinComponent {

    /**
     * Nothing is looked up until getLogger first runs, and each later call returns that same
     * instance.
     */
    private val loggerLazy: Lazy<Logger> = inject()

    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
