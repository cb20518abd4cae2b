/*
 * Resolves a Logger from Koin on the first getLogger call, then reuses that instance.
 */
package ru.altavan.data_payment.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ApsLoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()
    fun getLogger(): Logger = loggerLazy.value
}
