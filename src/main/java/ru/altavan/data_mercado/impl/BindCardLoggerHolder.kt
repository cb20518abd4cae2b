package ru.altavan.data_mercado.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

/**
 * Obtains the Logger lazily, so building this holder needs no Koin setup.
 */
class BindCardLoggerHolder : KoinComponent {
    // Resolved from the component's scope, or the root scope, on first access.
    private val loggerLazy: Lazy<Logger> =
        lazy(KoinPlatformTools.defaultLazyMode()) {
            (if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope)
                .get(Logger::class, null, null)
        }

    /**
     * The first call resolves from Koin, later calls return the same instance.
     */
    fun logger(): Logger = loggerLazy.value
}
