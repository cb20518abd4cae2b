/*
 * Gives plain code a Logger, resolved lazily from Koin on the first read of logger.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class OpenLockLoggerProvider : KoinComponent {
    val logger: Logger by inject()
}
