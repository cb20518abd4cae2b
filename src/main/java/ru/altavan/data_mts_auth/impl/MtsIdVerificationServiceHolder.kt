package ru.altavan.data_mts_auth.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class MtsIdVerificationServiceHolder : KoinComponent {

    val service by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Own scope when the component has one, otherwise the root scope
        val scope = if (this is KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope
        // Lookup runs only when service is first read, not when the holder is constructed.
        scope.get<ClientIdProvider>(ClientIdProvider::class, null, null)
    }

}
