/*
 * Builds a Koin module that registers two singletons: the SolteTiaApi implementation and a
 * SolteTiaRepository that wraps it. The API factory takes its HTTP client from the authorized auth
 * state, so resolving either definition needs an AuthState.Authorized in the graph. The interactor
 * gets its API from the same scope.
 */
package feature.soltetia.di

import app.auth2.AuthSession
import app.auth2.AuthState
import app.soltetia.SolteTiaInteractor
import ralvito.SolteTiaApi
import ralvito.SolteTiaRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_daily_pass.impl.data.SolteTiaRepositoryImpl

class SolteTiaModule {
    /**
     * The module is created once for each SolteTiaModule instance, and each definition in it is a
     * singleton within the Koin application that loads it.
     */
    val module: Module = module { registerSolteTiaModule(this) }

    private fun registerSolteTiaModule(module: Module) {
        module.single { parameters ->
            createSolteTiaRepository(this, parameters)
        }
        module.single { parameters ->
            createSolteTiaUseCase(this, parameters)
        }
    }

    private fun createSolteTiaRepository(scope: Scope, parameters: ParametersHolder): SolteTiaApi {
        // Koin throws if no AuthState.Authorized definition can be resolved, so this single can
        // only be built after authorization has been registered.
        val authorizedState = scope.get<AuthState.Authorized>()
        return SolteTiaRepositoryImpl(
            httpClient = authorizedState.httpClient,
            authSession = scope.get<AuthSession>(),
            dispatcher = Dispatchers.IO,
            flagrConfigRepository = scope.get<FlagrConfigRepository>()
        )
    }

    /**
     * Resolves the SolteTiaApi single registered above, so both share one repository instance.
     */
    private fun createSolteTiaUseCase(scope: Scope, parameters: ParametersHolder): SolteTiaRepository {
        return SolteTiaInteractor(
            scope.get<SolteTiaApi>()
        )
    }
}
