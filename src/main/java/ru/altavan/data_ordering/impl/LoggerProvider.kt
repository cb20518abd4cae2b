package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools as KoinLazyMode
import ru.altavan.core_logger.api.Logger

/**
 * Gets the Logger from Koin on first access only, not when this object is built.
 */
class LoggerProvider : KoinComponent {
    private val loggerLazy: Lazy<Logger> = lazy(KoinLazyMode.defaultLazyMode()) {
        // A scoped component resolves from its own scope; otherwise the root scope is used.
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            Logger::class,
            qualifier = null,
            parameters = null
        )
    }
    val logger by loggerLazy
}
