/*
 * Looks up the Logger from Koin lazily, on the first read of logger.
 */
package ru.altavan.data_qpay.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class GetPaymentRedirectUrlLoggerComponent : KoinComponent {
    val logger: Logger by inject()
}
