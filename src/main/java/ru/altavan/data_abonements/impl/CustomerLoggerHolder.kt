/*
 * Exposes a Logger, resolved lazily from Koin on first read.
 */
package ru.altavan.data_abonements.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class CustomerLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
