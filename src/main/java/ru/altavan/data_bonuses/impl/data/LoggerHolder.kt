/*
 * Hands out the Logger registered in the Koin container.
 */
package ru.altavan.data_bonuses.impl.data

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {

    private val loggerLazy: Lazy<Logger> = inject<Logger>()

    /**
     * Nothing is resolved when the holder is built; the first call looks it up and caches it.
     */
    fun getLogger(): Logger = loggerLazy.value
}
