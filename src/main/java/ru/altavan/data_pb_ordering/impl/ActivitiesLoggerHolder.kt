/*
 * Holds a Logger that Koin resolves lazily, on the first read of logger.
 */
package ru.altavan.data_pb_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ActivitiesLoggerHolder : KoinComponent {

    val logger: Logger by inject()
}
