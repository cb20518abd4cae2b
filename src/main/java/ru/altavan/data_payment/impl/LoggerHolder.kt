package ru.altavan.data_payment.impl

import org.koin.core.component.KoinComponent
import ru.altavan.core_logger.api.Logger
import org.koin.mp.KoinPlatformTools

/**
 * The logger is resolved from Koin on first access only, then cached.
 */
class LoggerHolder : KoinComponent {
    val logger: Logger by lazy(KoinPlatformTools.defaultLazyMode(), LoggerLookup(this, null, null))
}
