/*
 * Lazily resolves the Logger from Koin the first time logger is read.
 */
package ru.altavan.data_payme.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class CheckPaymentStatusLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
