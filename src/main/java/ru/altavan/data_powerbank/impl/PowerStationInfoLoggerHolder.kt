/*
 * Lazily fetches a Logger from Koin's root scope on first use, then caches it.
 */
package ru.altavan.data_powerbank.impl

import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

internal class PowerStationInfoLoggerHolder: KoinComponent {

    /**
     * If resolution throws, nothing is cached and the next call retries.
     */
    private val loggerLazy: Lazy<Logger> = lazy(mode = KoinPlatformTools.defaultLazyMode(), initializer = PowerStationInfoLoggerInitializer(this,  null, null))

    fun getLogger(): Logger {
        return loggerLazy.value
    }

}
