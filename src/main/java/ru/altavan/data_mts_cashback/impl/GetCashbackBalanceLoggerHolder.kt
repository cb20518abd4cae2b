/*
 * Fetches a Logger from Koin the first time logger is read and returns the same instance
 * afterwards, so Koin must be started before that read.
 */
package ru.altavan.data_mts_cashback.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

/**
 * Лениво получает [Logger] из Koin
 */
class GetCashbackBalanceLoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> =
        lazy(KoinPlatformTools.defaultLazyMode()) {
            // Takes this component's scope if it is a KoinScopeComponent, else the root scope.
            val component: KoinComponent = this
            (if (component is KoinScopeComponent) component.scope else getKoin().scopeRegistry.rootScope)
                .get(Logger::class, null, null)
        }

    val logger: Logger
        get() = loggerLazy.value
}
