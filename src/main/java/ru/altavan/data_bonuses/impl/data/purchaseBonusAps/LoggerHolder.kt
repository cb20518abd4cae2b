/*
 * Makes the Koin-registered Logger available to code in this package.
 */
package ru.altavan.data_bonuses.impl.data.purchaseBonusAps

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {

    private val loggerLazy: Lazy<Logger> = inject<Logger>()

    /**
     * The lookup is deferred until this first call, and the resolved instance is reused
     * afterwards.
     */
    fun getLogger(): Logger = loggerLazy.value
}
