/*
 * Registers with Koin one shared PaymeApi. It is a PaymeRepositoryImpl built from the authorized
 * session's HTTP client, AuthSession as the endpoint resolver, the Flagr config repository and the
 * IO dispatcher.
 */
package app.payme2

import app.auth2.AuthSession
import app.auth2.AuthState
import app.payme.PaymeApi
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_payme.impl.PaymeRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.dsl.module

class PaymeModule {

    val module = module { declarePaymeModule() }

    private fun Module.declarePaymeModule() {
        single<PaymeApi> { params -> createPaymeRepository(this, params) }
    }

    private fun createPaymeRepository(
        scope: Scope,
        params: ParametersHolder,
    ): PaymeApi {
        // An AuthState.Authorized definition must resolve at first use. Because this is a single,
        // the repository keeps the client of the session resolved at that moment.
        val session = scope.get<AuthState.Authorized>()
        return PaymeRepositoryImpl(
            httpClient = session.httpClient,
            endpointResolver = scope.get<AuthSession>(),
            flagrConfigRepository = scope.get<FlagrConfigRepository>(),
            dispatcher = Dispatchers.IO,

        )
    }

}
