/*
 * Registers the start-ride feature's objects with Koin in a module that declareDependencies fills
 * in. The router, the view models and StartRideMapper are factories, so each request builds a new
 * instance. ActivationErrorMapper and RentTransportUseCase are singles, so one instance of each is
 * shared within the container. Each view model reads its screen argument from the first injection
 * parameter and resolves every other collaborator by type with get(), so each of those types needs
 * a definition somewhere in the container or the factory throws when it runs.
 */
package di.startride

import activation.ActivationViewModel
import app.activation3.ActivationErrorMapper
import app.renvara.RenvaRaViewModel
import app.rent.RentTransportUseCase
import app.rentstart.StartRideMapper
import insurance.InsuranceInfoPresenter
import kotlinx.coroutines.Dispatchers
import app.ride.navigation.StartRideRouter
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RenvaRaArgument
import ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data.InsuranceInfoBundle
import startride.StartRideViewModel

class StartRideDiModule {

	/**
	 * With createdAtStart = false, the singles here are built on first request instead of when the
	 * container starts.
	 */
	val module = org.koin.dsl.module(
		createdAtStart = false,
		moduleDeclaration = this::declareDependencies,
	)

	private fun declareDependencies(module: Module) {
		// The explicit type argument binds StartRideNavigatorImpl under StartRideRouter, so
		// callers asking for the interface receive it.
		module.factory<StartRideRouter> { provideStartRideNavigator() }
		// This single returns an ActivationErrorMapper, so every get() for that type receives the
		// same instance.
		module.single { provideSessionStore() }
		// Here `it` is the ParametersHolder passed at injection time and is forwarded so the
		// provider can read the screen argument.
		module.factory { provideStartRideViewModel(it) }
		module.factory { provideActivationViewModel(it) }
		module.factory { provideRenvaRaViewModel(it) }
		module.factory { provideInsuranceInfoViewModel(it) }
		// As a single, one RentTransportUseCase is shared by everything that resolves it.
		module.single { provideStartRideInteractor() }
		module.factory { provideRideFeeCalculator() }
	}

	private fun Scope.provideStartRideNavigator(): StartRideNavigatorImpl = StartRideNavigatorImpl()

	private fun Scope.provideSessionStore(): ActivationErrorMapper = ActivationErrorMapper()

	/**
	 * elementAt(0, ...) requires a StartRideArgument as the first parameter and fails if it is
	 * absent or of another type. androidApplication() needs Koin to have been started with an
	 * Android context.
	 */
	private fun Scope.provideStartRideViewModel(params: ParametersHolder): StartRideViewModel {
		return StartRideViewModel(
			baseOrderingInteractor = get(),
			startRideArgument = params.elementAt<StartRideArgument>(0, StartRideArgument::class),
			startRideInteractor = get(),
			transportInteractor = get(),
			lorroDorInteractor = get(),
			geolocationManager = get(),
			dataStoreRepository = get(),
			flagrConfigRepository = get(),
			application = androidApplication(),
			appMetricLogger = get(),
			cardInteractor = get(),
			pushWooshEventsRepository = get(),
			discountPromocodesInteractor = get(),
			welviRexRepository = get(),
			gpsPermissionInteractor = get(),
			rentStartMapper = get(),
			tariffsSortingManager = get(),
			logger = get(),
		)
	}

	/**
	 * The dispatcher is fixed to Dispatchers.Default here instead of being resolved from the
	 * container.
	 */
	private fun Scope.provideActivationViewModel(params: ParametersHolder): ActivationViewModel {
		return ActivationViewModel(
			argument = params.elementAt<ActivationArgument>(0, ActivationArgument::class),
			websocketInteractor = get(),
			orderingRepository = get(),
			flagrConfigRepository = get(),
			dataStoreRepository = get(),
			geolocationManager = get(),
			startRideInteractor = get(),
			appMetricLogger = get(),
			activityMapper = get(),
			orderErrorMapper = get(),
			featureScreenInteractor = get(),
			rentStartMapper = get(),
			dispatcher = Dispatchers.Default,
		)
	}

	private fun Scope.provideRenvaRaViewModel(params: ParametersHolder): RenvaRaViewModel {
		return RenvaRaViewModel(
			renvaRaArgument = params.elementAt<RenvaRaArgument>(0, RenvaRaArgument::class),
			flagrConfigRepository = get(),
			appMetricLogger = get()
		)
	}

	/**
	 * Only the bundle is needed, so no container lookups happen here.
	 */
	private fun Scope.provideInsuranceInfoViewModel(params: ParametersHolder): InsuranceInfoPresenter {
		val bundle = params.elementAt<InsuranceInfoBundle>(0, InsuranceInfoBundle::class)
		return InsuranceInfoPresenter(bundle)
	}

	private fun Scope.provideStartRideInteractor(): RentTransportUseCase {
		return RentTransportUseCase(
			transportInteractor = get(),
			amplitudeLogger = get(),
			flagrConfigRepository = get(),
			dataStoreRepository = get(),
			subscriptionRepository = get(),
			orderingRepository = get(),
			abonementsRepository = get(),
			rentStartMapper = get(),
			logger = get()
		)
	}

	/**
	 * The one constructor argument is resolved by its parameter type from the container.
	 */
	private fun Scope.provideRideFeeCalculator(): StartRideMapper = StartRideMapper(get())
}
