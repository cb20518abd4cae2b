/*
 * Gives classes outside Koin a Logger that Koin injects lazily, on first access.
 */
package ru.altavan.data_qpay.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class PaymentStatusLoggerHolder : KoinComponent {
    val logger by inject<Logger>()
}
