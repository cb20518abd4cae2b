/*
 * Lazily resolves a Logger from Koin when logger is first read.
 */
package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class LoggerHolder: KoinComponent {
    val logger: Logger by inject<Logger>()
}
