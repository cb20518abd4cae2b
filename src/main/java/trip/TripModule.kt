package trip

import app.dradabex.DradaBexPresenter
import app.elvinex.navigation.ElviNexNavigator
import brarato.DradaBexManager
import app.external.UserSession
import app.gardeza.ObdeRexViewModel
import app.gardeza.label.GardeZaLabelImpl
import app.obderex.GardeZaJsBridge
import app.obderex.ObdeRexPresenter
import bitmap.BitmapSaver
import feature.parking.sheet.DradaBexLoader
import kotlinx.coroutines.Dispatchers
import lanroren.animation.AnimatedVisibilityContent
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import router.SeasonResultsRouter

/**
 * Screens met along a trip: a parking's sheet (built from the parking the map passed) and the
 * photo viewer of a trip's picture.
 */
class TripModule {

    val module: Module = module {
        single { DradaBexLoader(get(), get()) }
        single<ElviNexNavigator> { DradaBexManager() }
        viewModel { (parkingId: String, parkingLat: Double, parkingLng: Double, isEmpty: Boolean) ->
            DradaBexPresenter(
                parkingId = parkingId,
                parkingLat = parkingLat,
                parkingLng = parkingLng,
                isEmpty = isEmpty,
                parkingInteractor = get(),
                appMetricLogger = get(),
                screenInteractor = get(),
                dispatcherIO = Dispatchers.IO,
                logger = get(),
            )
        }
        single { BitmapSaver(Dispatchers.IO, androidApplication()) }
        viewModel { (url: String) -> ObdeRexPresenter(url, get(), get()) }
        // The season results: the map's label that opens them, and the page's sheet or screen.
        factory { (presenter: ObdeRexPresenter) -> GardeZaJsBridge(presenter) }
        single { UserSession(get()) }
        factory<SeasonResultsRouter> { get<UserSession>() }
        factory { ObdeRexViewModel(get(), get(), get()) }
        factory<AnimatedVisibilityContent> { GardeZaLabelImpl(get(), get()) }
    }
}
