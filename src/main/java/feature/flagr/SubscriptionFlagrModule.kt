/*
 * Builds a Koin module that wires a transport sheet navigator, a CyviRioStatusUseCase, three view
 * models and a VehicleMapper. Each definition hands its Scope and ParametersHolder to a private
 * create function, which pulls the dependencies it needs from the scope. CyviRioStatusUseCase is
 * declared as a single, so the rent restrictions, CyvoTo and transport sheet view models all
 * receive the same instance. Two of the view models need a value from the caller when they are
 * requested: a Boolean for CyvoToViewModel and a String for TransportSheetViewModel.
 */
package feature.flagr

import org.koin.android.ext.koin.androidApplication
import app.cards.CardsInteractor
import app.cities.CitiesApi
import app.data.AppPreferences
import app.events.TransportSheetViewModel
import pdd.FlagrRepository
import kotlinx.coroutines.Dispatchers
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import metrics.AppMetricLogger
import cyvirio.CyviRioAuthApi
import app.ordering3.OrderingApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import data.payment.PaymentApi
import places.data.PlacesRepository
import subscription.SubscriptionActions
import cyvoto.CyvoToViewModel
import draverio.RentRestrictionsViewModel
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import sheet2.TransportSheetHost
import cyvirio.status.CyviRioStatusUseCase
import app.transport.TransportRepository
import transport.sheet.TransportSheetNavigator
import domain.vehicle.VehicleMapper

public class SubscriptionFlagrModule {
    /**
     * The module block runs defineModule with the new Module as its argument, so every definition
     * below is added to this one Module.
     */
    public val module: Module = module { defineModule(this) }

    private fun defineModule(module: Module) {
        // Bound to the TransportSheetHost interface, so callers resolve the interface and get a
        // fresh TransportSheetNavigator each time.
        module.factory<TransportSheetHost> { createDefaultService(this, it) }

        // A single instance, so both rent view models and the transport sheet view model share one
        // CyviRioStatusUseCase.
        module.single { createProfileStore(this, it) }

        module.viewModel { createRestrictionsViewModel(this, it) }

        // Callers must supply a Boolean through parametersOf; without it, resolving this view
        // model fails.
        module.viewModel { createCyvoToViewModel(this, it) }

        // Callers must supply a String parameter when requesting this view model.
        module.viewModel { createTransportSheetViewModel(this, it) }

        // The factory's type is inferred from what the create function returns, so this binds
        // VehicleMapper and builds a new one on each request.
        module.factory { createSubscriptionInteractor(this, it) }
    }

    /**
     * Uses neither the scope nor the parameters, so each call returns a new navigator with no
     * dependencies.
     */
    private fun createDefaultService(scope: Scope, parameters: ParametersHolder): TransportSheetNavigator {
        return TransportSheetNavigator()
    }

    private fun createProfileStore(scope: Scope, parameters: ParametersHolder): CyviRioStatusUseCase {
        // Resolved in this order on purpose; the constructor takes them the other way round.
        val flagrConfigRepository = scope.get<FlagrConfigRepository>()
        val profileRepository = scope.get<ProfileRepository>()
        return CyviRioStatusUseCase(profileRepository, flagrConfigRepository)
    }

    /**
     * Takes no caller parameters, and both dependencies come from the scope; the use case is the
     * shared single.
     */
    private fun createRestrictionsViewModel(scope: Scope, parameters: ParametersHolder): RentRestrictionsViewModel {
        return RentRestrictionsViewModel(scope.get<CyviRioStatusUseCase>(), scope.get<FlagrConfigRepository>())
    }

    private fun createCyvoToViewModel(scope: Scope, parameters: ParametersHolder): CyvoToViewModel {
        // Destructuring reads the first parameter as a Boolean; a missing value or a value of
        // another type throws during resolution.
        val (flag: Boolean) = parameters
        return CyvoToViewModel(flag, scope.get<CyviRioStatusUseCase>(), scope.get<FlagrConfigRepository>())
    }

    private fun createTransportSheetViewModel(scope: Scope, parameters: ParametersHolder): TransportSheetViewModel {
        // The first parameter is read as a String, and the same failure applies if it is absent or
        // of another type.
        val (parameter: String) = parameters
        val transportRepository = scope.get<TransportRepository>()
        val appPreferences = scope.get<AppPreferences>()
        val citiesApi = scope.get<CitiesApi>()
        val orderingApi = scope.get<OrderingApi>()
        val logger = scope.get<Logger>()
        val locationProvider = scope.get<LocationProvider>()
        val subscriptionActions = scope.get<SubscriptionActions>()
        val appMetricLogger = scope.get<AppMetricLogger>()
        val subscriptionInteractor = scope.get<SubscriptionInteractor>()
        val vehicleMapper = scope.get<VehicleMapper>()
        val cardsInteractor = scope.get<CardsInteractor>()
        val payEventListener = scope.get<PayEventListener>()
        val flagrRepository = scope.get<FlagrRepository>()
        // The dispatcher comes from Dispatchers.IO rather than from the scope, so a Koin binding cannot
        // replace it.
        val dispatcher = Dispatchers.IO
        val paymentApi = scope.get<PaymentApi>()
        val cyviRioStatusUseCase = scope.get<CyviRioStatusUseCase>()
        val cyviRioAuthApi = scope.get<CyviRioAuthApi>()
        val flagrConfigRepository = scope.get<FlagrConfigRepository>()
        val placesRepository = scope.get<PlacesRepository>()
        // Arguments follow the constructor's order, not the order in which they were resolved
        // above, so any change here must match the TransportSheetViewModel signature position by
        // position.
        return TransportSheetViewModel(
            parameter,
            transportRepository,
            appPreferences,
            citiesApi,
            orderingApi,
            locationProvider,
            subscriptionActions,
            appMetricLogger,
            subscriptionInteractor,
            vehicleMapper,
            paymentApi,
            placesRepository,
            flagrRepository,
            cardsInteractor,
            payEventListener,
            dispatcher,
            logger,
            cyviRioStatusUseCase,
            cyviRioAuthApi,
            flagrConfigRepository
        )
    }

    /**
     * Builds a VehicleMapper from the Android application, two distinct TransportRepository types
     * (app.transport and app.transport2) and the flag config repository.
     */
    private fun createSubscriptionInteractor(scope: Scope, parameters: ParametersHolder): VehicleMapper {
        return VehicleMapper(scope.androidApplication(), scope.get<TransportRepository>(), scope.get<app.transport2.TransportRepository>(), scope.get<FlagrConfigRepository>())
    }
}
