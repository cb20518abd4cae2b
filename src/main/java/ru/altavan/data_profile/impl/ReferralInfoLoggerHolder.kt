/*
 * Fetches a Logger from Koin the first time logger is read and reuses that instance afterwards,
 * under Koin's default lazy mode.
 */
package ru.altavan.data_profile.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

class ReferralInfoLoggerHolder : KoinComponent {
    val logger: Logger by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        // This class does not implement KoinScopeComponent, so the lookup goes to the root scope
        // with no qualifier.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get<Logger>(Logger::class, null, null)
    }
}
