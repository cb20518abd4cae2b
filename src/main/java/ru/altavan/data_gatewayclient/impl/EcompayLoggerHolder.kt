package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

import ru.altavan.core_logger.api.Logger

import org.koin.mp.KoinPlatformTools

/**
 * Lazily resolves the Logger used to report Weldaza error-body parse failures.
 */
internal class EcompayLoggerHolder : KoinComponent {
    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val loggerLazy: Lazy<Logger> = lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<Logger>(Logger::class, null, null)
    }

    /**
     * Resolution happens on the first call, so a missing Koin binding fails here.
     */
    fun getLogger(): Logger = loggerLazy.value
}
