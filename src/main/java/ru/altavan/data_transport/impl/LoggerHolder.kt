/*
 * Resolves a Logger from Koin lazily, so the lookup happens on the first getLogger call.
 */
package ru.altavan.data_transport.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject<Logger>()
    fun getLogger(): Logger = loggerLazy.value
}
