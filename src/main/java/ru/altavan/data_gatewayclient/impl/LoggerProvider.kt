/*
 * Exposes a Logger that is injected from Koin the first time logger is read.
 */
package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerProvider : KoinComponent {
    val logger: Logger by inject()
}
