/*
 * Resolves a Logger through Koin lazily on the first getLogger call; later calls reuse that
 * resolved instance.
 */
package ru.altavan.data_zones.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LowSpeedZoneDetailsLoggerHolder : KoinComponent {
    private val loggerLazy = inject<Logger>()
    fun getLogger(): Logger = loggerLazy.value
}
