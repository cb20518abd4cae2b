package ru.altavan.data_gatewayclient.impl

import app.auth2.ClientIdProvider

import jg.KoinComponent
import jg.ScopedComponent

import xg.KoinLazyMode

/**
 * Holds the ClientIdProvider, resolved lazily through Koin on first call to getBePaidApi.
 */
internal class BePaidApiHolder : KoinComponent {
    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val apiLazy: Lazy<ClientIdProvider> = lazy(KoinLazyMode.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is ScopedComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<ClientIdProvider>(ClientIdProvider::class, null, null)
    }

    /**
     * The first call resolves the instance; later calls return the same cached value.
     */
    fun getBePaidApi(): ClientIdProvider = apiLazy.value
}
