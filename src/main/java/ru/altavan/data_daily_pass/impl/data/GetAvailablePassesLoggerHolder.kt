/*
 * Lazily resolves a Logger from the started Koin container on first access.
 */
package ru.altavan.data_daily_pass.impl.data

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class GetAvailablePassesLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
