package ru.altavan.data_gatewayclient.impl

import Hn.ClientIdProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

import org.koin.mp.KoinPlatformTools

/**
 * Lazily resolves the ClientIdProvider whose clientId becomes the error message when reading a
 * response fails.
 */
internal class EcompayApiHolder : KoinComponent {
    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val apiLazy: Lazy<ClientIdProvider> = lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<ClientIdProvider>(ClientIdProvider::class, null, null)
    }

    /**
     * The first call resolves the instance; later calls return the same cached value.
     */
    fun getEcompayApi(): ClientIdProvider = apiLazy.value
}
