/*
 * Registers four Koin singletons: two stateless vehicle mappers, an image resolver bound to the
 * app.transport2 TransportRepository, and a TransportRepositoryImpl2 bound to the aliased
 * app.transport TransportRepository. Koin builds each one lazily on first lookup. The last binding
 * reuses both mapper singletons from this module. AuthSession, VehicleApi and
 * FlagrConfigRepository must come from other loaded modules.
 */
package app.di10

import app.auth2.AuthSession
import app.transport2.TransportRepository
import app.transport3.TransportRepositoryImpl2
import app.transport.TransportRepository as VehicleRepository
import data.transport.api.VehicleApi
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import transport.DefaultTransportImageResolver
import transport.VehicleModelMapper
import transport.VehicleResponseMapper

class RegistrationModule {

    /**
     * module { } runs its block immediately, so every definition is registered when this property
     * is initialized.
     */
    val module: Module = module { defineModule(this) }

    private fun defineModule(module: Module) {
        module.single<VehicleModelMapper> { parametersHolder ->
            createSessionState(this, parametersHolder)
        }

        // The aliased VehicleRepository below is a distinct interface, so these two repository
        // bindings do not replace each other.
        module.single<TransportRepository> { parametersHolder ->
            createRepository(this, parametersHolder)
        }

        module.single<VehicleResponseMapper> { parametersHolder ->
            createStore(this, parametersHolder)
        }

        module.single<VehicleRepository> { parametersHolder ->
            createUseCase(this, parametersHolder)
        }
    }

    private fun createSessionState(scope: Scope, parametersHolder: ParametersHolder): VehicleModelMapper {
        return VehicleModelMapper()
    }

    private fun createRepository(scope: Scope, parametersHolder: ParametersHolder): TransportRepository {
        // Resolution fails on first lookup if no loaded module provides AuthSession.
        return DefaultTransportImageResolver(scope.get<AuthSession>())
    }

    private fun createStore(scope: Scope, parametersHolder: ParametersHolder): VehicleResponseMapper {
        return VehicleResponseMapper()
    }

    private fun createUseCase(scope: Scope, parametersHolder: ParametersHolder): VehicleRepository {
        // Resolving the mappers through the scope gives this instance the same mapper objects as
        // any other consumer. androidApplication() requires the Android context to have been set
        // when Koin was started.
        return TransportRepositoryImpl2(
            scope.androidApplication(),
            scope.get<VehicleApi>(),
            scope.get<VehicleModelMapper>(),
            scope.get<VehicleResponseMapper>(),
            scope.get<FlagrConfigRepository>(),
        )
    }
}
