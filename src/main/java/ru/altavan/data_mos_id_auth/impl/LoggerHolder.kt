/*
 * Gives lazy access to a Logger injected by Koin, resolved on the first getLogger call and reused
 * by that instance.
 */
package ru.altavan.data_mos_id_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class LoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()

    fun getLogger(): Logger = loggerLazy.value
}
