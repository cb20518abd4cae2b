package ru.altavan.data_mts_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import ru.altavan.core_logger.api.Logger
import org.koin.mp.KoinPlatformTools

class ConnectedStatusLoggerHolder : KoinComponent {

    val logger by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Own scope when the component has one, otherwise the root scope
        val scope = if (this is KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope
        // Resolved once on first access; every later read returns this same Logger instance.
        scope.get<Logger>(Logger::class, null, null)
    }

}
