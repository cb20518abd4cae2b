package ru.altavan.core_flagr.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class FlagrConfigRepositoryImplUpdateConfigsJobInvokeSuspendInlinedMapToResultDefaultClosure2x1x1x1x1x3 : KoinComponent {

    /**
     * Resolved lazily from the component's scope, or from the root scope of its Koin instance.
     */
    val errorMessagesResolver: ClientIdProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolution happens on first access only; later reads reuse the same resolver instance.
        val component: KoinComponent = this
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Looked up by class with no qualifier, so exactly one default ClientIdProvider
        // binding is expected.
        scope.get<ClientIdProvider>(ClientIdProvider::class, null, null)
    }
}
