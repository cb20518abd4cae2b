/*
 * Resolves a Logger from Koin lazily on the first getLogger call, then reuses that same resolved
 * instance.
 */
package ru.altavan.data_zones.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ParkingByIdLoggerHolder : KoinComponent {
    private val loggerLazy = inject<Logger>()
    fun getLogger(): Logger = loggerLazy.value
}
