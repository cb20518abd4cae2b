/*
 * Resolves a Logger from Koin lazily, on the first read of logger.
 */
package ru.altavan.data_cards.impl.data

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class DeleteCardLoggerProvider : KoinComponent {
    val logger by inject<Logger>()
}
