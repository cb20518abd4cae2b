/*
 * Registers with Koin one shared sheet opener and a view-model factory for
 * NearestSollaTraPresenter, whose argument is supplied when the view model is requested and whose
 * remaining collaborators are resolved from the container.
 */
package app.map.di

import app.elmevel.SollaTraSheetRouter
import getpb.sheet.NearestSollaTraPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument
import sheet.PbSheetOpener

class MapModule {

    val module: Module = module {

        single<PbSheetOpener> { SollaTraSheetRouter() }

        // Callers must pass a SollaTraArgument as the parameter, and the six get() dependencies
        // must already be defined in a loaded module.
        viewModel { (args: SollaTraArgument) ->
            NearestSollaTraPresenter(
                nearestSollaTra = args,
                appMetricLogger = get(),
                screenInteractor = get(),
                gpsPermissionInteractor = get(),
                dataStoreRepository = get(),
                websocketInteractor = get(),
                ordersRepository = get()
            )
        }
    }
}
