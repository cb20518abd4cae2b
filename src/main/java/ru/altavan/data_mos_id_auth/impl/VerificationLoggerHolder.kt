/*
 * Gives lazy access to a Koin-injected Logger, resolved on the first getLogger call and then
 * reused by this holder instance.
 */
package ru.altavan.data_mos_id_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class VerificationLoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()

    fun getLogger(): Logger = loggerLazy.value
}
