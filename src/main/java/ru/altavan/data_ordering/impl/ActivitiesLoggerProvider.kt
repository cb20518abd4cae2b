/*
 * Lazily resolves a Logger from Koin the first time logger is read.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ActivitiesLoggerProvider : KoinComponent {
    val logger: Logger by inject()
}
