package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

internal class LoggerHolder : KoinComponent {
    /**
     * Resolved from Koin on first access only, using the platform's default lazy mode.
     */
    private val loggerLazy: Lazy<Logger> = lazy(KoinPlatformTools.defaultLazyMode()) {
        // A scoped component resolves from its own scope; otherwise the root scope is used.
        if (this is KoinScopeComponent) scope.get<Logger>() else getKoin().scopeRegistry.rootScope.get<Logger>()
    }
    val logger: Logger get() = loggerLazy.value
}
