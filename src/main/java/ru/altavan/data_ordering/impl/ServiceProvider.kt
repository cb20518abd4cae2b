package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.auth2.ClientIdProvider
import org.koin.mp.KoinPlatformTools as KoinLazyMode

/**
 * Gets the ClientIdProvider from Koin on first access only, not when this object is built.
 */
class ServiceProvider : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> = lazy(KoinLazyMode.defaultLazyMode()) {
        // A scoped component resolves from its own scope; otherwise the root scope is used.
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            ClientIdProvider::class,
            qualifier = null,
            parameters = null
        )
    }
    val service by serviceLazy
}
