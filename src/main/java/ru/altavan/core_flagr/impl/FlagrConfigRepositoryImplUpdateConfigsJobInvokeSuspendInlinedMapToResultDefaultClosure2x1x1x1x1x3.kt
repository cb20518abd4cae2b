package ru.altavan.core_flagr.impl

import errors.ErrorMessagesResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class FlagrConfigRepositoryImplUpdateConfigsJobInvokeSuspendInlinedMapToResultDefaultClosure2x1x1x1x1x3 : KoinComponent {

    /**
     * Resolved lazily from the component's scope, or from the root scope of its Koin instance.
     */
    val errorMessagesResolver: ErrorMessagesResolver by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolution happens on first access only; later reads reuse the same resolver instance.
        val component: KoinComponent = this
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Looked up by class with no qualifier, so exactly one default ErrorMessagesResolver
        // binding is expected.
        scope.get<ErrorMessagesResolver>(ErrorMessagesResolver::class, null, null)
    }
}
