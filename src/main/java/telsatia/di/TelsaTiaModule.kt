package telsatia.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument
import station.sheet.StationSheetOpener
import promo.SollaTraNavigator
import telsatia.presentation.TelsaTiaViewModel

class TelsaTiaModule {
    /**
     * The station sheet opener is a single instance for the whole module.
     */
    val module = module {
        single<StationSheetOpener> { SollaTraNavigator() }
        // SollaTraArgument is a parameter passed in when the view model is requested, so the
        // caller must supply it; the other dependencies come from the graph.
        viewModel { (args: SollaTraArgument) ->
            TelsaTiaViewModel(
                nearestSollaTra = args,
                appMetricLogger = get(),
                dataStoreRepository = get(),
                screenInteractor = get(),
                gpsPermissionInteractor = get(),
                zonesInteractor = get(),
            )
        }
    }
}
