package ru.altavan.data_gatewayclient.impl

import jg.KoinComponent
import jg.ScopedComponent

import ru.altavan.core_logger.api.Logger

import xg.KoinLazyMode

/**
 * Lazily resolves a Logger through Koin on first use.
 */
internal class GeolocationLoggerHolder : KoinComponent {
    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val loggerLazy: Lazy<Logger> = lazy(KoinLazyMode.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is ScopedComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<Logger>(Logger::class, null, null)
    }

    fun getLogger(): Logger = loggerLazy.value
}
