package ru.altavan.data_places.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {
    /**
     * The logger is looked up from Koin on the first getLogger call, not when the holder is
     * created.
     */
    private val loggerLazy: Lazy<Logger> = lazy(KoinPlatformTools.defaultLazyMode()) {
        // Uses the component's own scope when it has one, otherwise the root scope.
        val scope: Scope = (this as? KoinScopeComponent)?.scope ?: this.getKoin().scopeRegistry.rootScope
        scope.get(Logger::class, null, null)
    }

    fun getLogger() = loggerLazy.value
}
