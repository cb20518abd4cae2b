/*
 * Looks up a ClientIdProvider in Koin when service is first read and reuses it on later reads, so
 * Koin must be started beforehand.
 */
package ru.altavan.data_mts_cashback.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

/**
 * Лениво получает [ClientIdProvider] из Koin
 */
class GetCashbackBalanceServiceHolder : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> =
        lazy(KoinPlatformTools.defaultLazyMode()) {
            // Resolves from this component's scope when it has one, else from the root scope, with
            // no qualifier or parameters.
            val component: KoinComponent = this
            (if (component is KoinScopeComponent) component.scope else getKoin().scopeRegistry.rootScope)
                .get(ClientIdProvider::class, null, null)
        }

    val service: ClientIdProvider
        get() = serviceLazy.value
}
