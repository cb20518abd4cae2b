package ru.altavan.core_flagr.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import ru.altavan.core_logger.api.Logger
import org.koin.mp.KoinPlatformTools

class FlagrConfigRepositoryImplUpdateConfigsJobInvokeSuspendInlinedMapToResultDefaultClosure2x1x1x1x1x2 : KoinComponent {

    /**
     * Resolved lazily from the component's scope, or from the root scope of its Koin instance.
     */
    val logger: Logger by lazy(KoinPlatformTools.defaultLazyMode()) {
        // The scope choice depends on whether this instance also implements KoinScopeComponent; otherwise it
        // falls back to the Koin root scope.
        val component: KoinComponent = this
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // No qualifier or parameters are passed, so the default Logger binding is resolved.
        scope.get<Logger>(Logger::class, null, null)
    }
}
