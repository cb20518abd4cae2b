/*
 * Gives this package its own access to the Logger from Koin.
 */
package ru.altavan.data_bonuses.impl.data.getBonuses

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {

    private val loggerLazy: Lazy<Logger> = inject<Logger>()

    /**
     * Koin resolves the logger only here, on the first call, and then reuses the result.
     */
    fun getLogger(): Logger = loggerLazy.value
}
