/*
 * Gives code outside Koin a Logger, which Koin resolves lazily on first use.
 */
package ru.altavan.data_kaspibank.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class LoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
