/*
 * Declares a Koin module that wires the station feature: navigation singletons, per-screen view
 * models and shared mapper and use-case singletons. Each view model takes caller-supplied values
 * through a destructured parameter list and resolves the rest with get(). Every dependency it
 * requests must therefore be registered in this module or in another loaded module.
 */
package app.sollatra.di

import app.sollatra.SollaTraInfoUseCase
import app.sollatra.PowerStationMapper
import app.sollatra.offer.PbOfferViewModel
import app.timetable.PbTimetableViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import gartetro.info.SollaTraViewModel
import prinerix.PrineRixPresenter
import obvovik.navigation.ObvoVikNavigator
import sollatra.navigation.SollaTraNavigatorImpl
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable

class SollaTraModule {
    /**
     * The module is built once per SollaTraModule instance and must be loaded into Koin before any
     * of these definitions is requested.
     */
    val module: Module = module {
        //Navigation
        single { SollaTraNavigatorImpl() }

        // The interface resolves to the same singleton implementation
        single<ObvoVikNavigator> { get<SollaTraNavigatorImpl>() }

        // The caller passes the station id as the only parameter, and it becomes sollaTraId.
        viewModel<SollaTraViewModel> { (stationId: String) ->
            SollaTraViewModel(
                sollaTraId = stationId,
                sollaTraInfoInteractor = get(),
                subscriptionRepository = get(),
                flagrConfigRepository = get(),
                cardsInteractor = get(),
                appMetricLogger = get(),
                screenInteractor = get()
            )
        }

        // Takes the timetable as a parameter rather than from the container, so the caller must
        // pass a SollaTraTimetable when requesting it.
        viewModel<PbTimetableViewModel> { (timetable: SollaTraTimetable) ->
            PbTimetableViewModel(
                argument = timetable
            )
        }

        single<PowerStationMapper> {
            PowerStationMapper(
                endpointResolver = get()
            )
        }

        // This is a shared singleton whose four dependencies are resolved from the container on
        // first request.
        single<SollaTraInfoUseCase> {
            SollaTraInfoUseCase(
                sollaTraModelsInteractor = get(),
                powerbankRepository = get(),
                sollaTraMapper = get(),
                appMetricLogger = get(),
            )
        }

        // The caller must pass two parameters in order, an offer and then a string, and the string
        // is handed on as sollaTraId.
        viewModel<PbOfferViewModel> { (offer: SollaTraOffer, nextAction: String) ->
            PbOfferViewModel(
                offer = offer,
                sollaTraId = nextAction,
                appMetricLogger = get(),
            )
        }

        // The first-use onboarding a station tap opens (the main screen's ShowPrineRix), per station id.
        viewModel<PrineRixPresenter> { (stationId: String) ->
            PrineRixPresenter(sollaTraId = stationId, appMetricLogger = get(), screenInteractor = get())
        }
    }
}
