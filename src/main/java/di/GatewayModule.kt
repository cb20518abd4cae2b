/*
 * Registers a single PaymentSettingsApi in Koin, backed by the gateway client repository and built
 * once on first request.
 */
package di

import app.auth2.AuthSession
import app.auth2.AuthState
import payment.PaymentSettingsApi
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_gatewayclient.impl.GatewayclientRepositoryImpl
import kotlinx.coroutines.Dispatchers

class GatewayModule {
    val module: Module = module {
        single<PaymentSettingsApi> { createRepository() }
    }

    /**
     * This resolves AuthState.Authorized from the scope, so creation throws when no authorized
     * state can be resolved.
     */
    internal fun Scope.createRepository(): PaymentSettingsApi = GatewayclientRepositoryImpl(
        httpClient = get<AuthState.Authorized>().httpClient,
        endpointResolver = get<AuthSession>(),
        dispatcher = Dispatchers.IO,
        flagrConfigRepository = get<FlagrConfigRepository>(),
    )
}
