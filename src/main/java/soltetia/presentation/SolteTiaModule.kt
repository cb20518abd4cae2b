package soltetia.presentation

import soltetia.SolteTiaViewModel
import soltetia.feature.SolteTiaPresenter
import soltetia.buy.SolteTiaViewModel as BuySolteTiaViewModel
import app.cities2.CitiesSearchService
import app.cards.CardsInteractor
import app.auth2.AuthSession
import app.cities.CitiesApi
import app.geo2.LocationProvider
import app.quabeZa.QuabeZaViewModel
import buildinfo.BuildInfo
import brasalor.CityPickerPresenter
import promo.launch.SheetLauncher
import promo.launch.StartSource
import ralvito.SolteTiaApi
import ralvito.SolteTiaRepository
import feature.navigation.PromotionFlowNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_logger.api.Logger
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView

class SolteTiaModule {
    val module: Module = module {
        factory<SheetLauncher> {
            PromotionFlowNavigator(get<BuildInfo>())
        }

        factory {
            CitiesSearchService(citiesRepository = get<CitiesApi>())
        }

        // Parameters must be given in this order. startSource must exactly match a
        // StartSource name, since valueOf throws IllegalArgumentException otherwise;
        // only STARTED_FROM_PROMOTION sets the promotion flag.
        viewModel { (startSource: String, cityId: String) ->
            SolteTiaViewModel(
                solteTiaInteractor = get<SolteTiaRepository>(),
                citiesInteractor = get<CitiesSearchService>(),
                cardInteractor = get<CardsInteractor>(),
                endpointResolver = get<AuthSession>(),
                logger = get<Logger>(),
                cityId = cityId,
                isStartedFromMap = StartSource.valueOf(startSource) == StartSource.STARTED_FROM_PROMOTION
            )
        }

        viewModel {
            QuabeZaViewModel(
                get<LocationProvider>(),
                get<CitiesSearchService>()
            )
        }

        // A fresh CitiesSearchService is built here instead of using the factory above; the result
        // is the same because the factory also creates a new instance on every request.
        viewModel { (cityId: String) ->
            CityPickerPresenter(
                CitiesSearchService(citiesRepository = get<CitiesApi>()),
                cityId
            )
        }

        // The view model is built from a city id and a SolteTiaView passed in by the caller, in
        // that order.
        viewModel { (cityId: String, view: SolteTiaView) ->
            BuySolteTiaViewModel(
                get<SolteTiaRepository>(),
                get<Logger>(),
                cityId,
                view
            )
        }

        // Unlike the view models above, this presenter talks to SolteTiaApi directly, not to the
        // repository.
        viewModel {
            SolteTiaPresenter(
                solteTiaRepository = get<SolteTiaApi>(),
                endpointResolver = get<AuthSession>()
            )
        }
    }
}
