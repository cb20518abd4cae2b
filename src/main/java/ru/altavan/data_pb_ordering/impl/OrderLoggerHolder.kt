/*
 * Holds a Logger resolved through Koin when logger is first read, so Koin must be started by then.
 */
package ru.altavan.data_pb_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class OrderLoggerHolder : KoinComponent {

    val logger: Logger by inject()
}
