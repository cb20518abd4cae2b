/*
 * Exposes a Koin-provided Logger; Koin must hold a Logger definition before logger is first read,
 * and later reads reuse that instance.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class CancelActivationLoggerHolder : KoinComponent {
    // Resolved from Koin on first access
    private val loggerLazy = inject<Logger>()
    val logger: Logger
        get() = loggerLazy.value
}
