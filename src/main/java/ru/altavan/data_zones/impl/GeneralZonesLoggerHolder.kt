/*
 * Resolves a Logger from Koin lazily on the first getLogger call, then keeps returning that same
 * instance.
 */
package ru.altavan.data_zones.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class GeneralZonesLoggerHolder : KoinComponent {
    private val loggerLazy = inject<Logger>()
    fun getLogger(): Logger = loggerLazy.value
}
