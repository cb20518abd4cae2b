/*
 * Supplies a Logger that Koin injects lazily the first time logger is read.
 */
package ru.altavan.data_payment.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class Post3DsLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
