/*
 * Lazily obtains a Logger from BePaidLoggerInitializer on the first getLogger call, using Koin's
 * default lazy mode.
 */
package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent

import ru.altavan.core_logger.api.Logger

import org.koin.mp.KoinPlatformTools

internal class BePaidLoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> =
        lazy(KoinPlatformTools.defaultLazyMode(), BePaidLoggerInitializer(this, null, null))

    fun getLogger(): Logger = loggerLazy.value
}
