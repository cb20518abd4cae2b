package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import ru.altavan.core_logger.api.Logger
import org.koin.mp.KoinPlatformTools

/**
 * Exposes a Logger resolved lazily from Koin on first access.
 */
class LoggerProvider : KoinComponent {
    val logger: Logger by lazy(KoinPlatformTools.defaultLazyMode(), LoggerLazyInitializer(this, null, null))
}
