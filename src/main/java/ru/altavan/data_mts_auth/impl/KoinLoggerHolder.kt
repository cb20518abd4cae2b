/*
 * Holds a Logger obtained lazily from the Koin container.
 */
package ru.altavan.data_mts_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class KoinLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
