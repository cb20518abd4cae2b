/*
 * Resolves a ClientIdProvider from Koin on first use, from this component's own scope if it has
 * one, otherwise from the root scope.
 */
package ru.altavan.data_places.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

class MessageProviderHolder : KoinComponent {
    private val messageLazy: Lazy<ClientIdProvider> = lazy(KoinPlatformTools.defaultLazyMode()) {
        val scope: Scope = (this as? KoinScopeComponent)?.scope ?: this.getKoin().scopeRegistry.rootScope
        scope.get(ClientIdProvider::class, null, null)
    }

    /**
     * Later calls on the same holder return the same cached instance.
     */
    fun getMessageProvider() = messageLazy.value
}
