package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

internal class ServiceHolder : KoinComponent {
    /**
     * Resolved from Koin on first access only, using the platform's default lazy mode.
     */
    private val serviceLazy: Lazy<ClientIdProvider> = lazy(KoinPlatformTools.defaultLazyMode()) {
        // A scoped component resolves from its own scope; otherwise the root scope is used.
        if (this is KoinScopeComponent) scope.get<ClientIdProvider>() else getKoin().scopeRegistry.rootScope.get<ClientIdProvider>()
    }
    val service: ClientIdProvider get() = serviceLazy.value
}
