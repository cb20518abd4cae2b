/*
 * Lazily looks up a ClientIdProvider through Koin and hands it out, resolving it only once, on the
 * first dependency() call.
 */
package ru.altavan.data_mercado.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class BindCardDependencyHolder : KoinComponent {
    // Resolved from the component's scope, or the root scope, on first access.
    private val dependencyLazy: Lazy<ClientIdProvider> =
        lazy(KoinPlatformTools.defaultLazyMode()) {
            (if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope)
                .get(ClientIdProvider::class, null, null)
        }

    /**
     * Every call returns the same instance, and the first call needs Koin started with a
     * ClientIdProvider definition.
     */
    fun dependency(): ClientIdProvider = dependencyLazy.value
}
