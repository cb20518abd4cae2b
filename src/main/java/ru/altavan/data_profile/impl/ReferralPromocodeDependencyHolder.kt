/*
 * Fetches a ClientIdProvider from Koin the first time dependency is read, then returns the same
 * cached instance, guarded by Koin's default lazy thread-safety mode.
 */
package ru.altavan.data_profile.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class ReferralPromocodeDependencyHolder : KoinComponent {
    val dependency: ClientIdProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        // This class is not a KoinScopeComponent, so the root scope is chosen, and the lookup
        // passes no qualifier and no parameters.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get<ClientIdProvider>(ClientIdProvider::class, null, null)
    }
}
