package app.di8

import app.map5.MapViewModel
import app.cities.domain.MapZonesInteractor
import app.cities.domain.PinnedCitiesLoader
import app.citymap.CityMapViewModel
import actions.LabelActions
import app.map.icons.MapIconUtils
import app.map.loading.MapLoadingController
import app.map.marker.CityMarkerFactory
import app.map.mvi.PowerBankPromoViewModel
import app.map.view.MapViewImpl
import app.map.zones.ZoneLoader
import app.map4.MarkerZOrder
import app.mapstate.CityZoneStateHolder
import app.mapstate.ZoneMapViewModel
import app.jaldetix.MapOverlayState
import app.startup.AppStartupViewModel
import city.map.MainMapViewModel
import kotlinx.coroutines.Dispatchers
import mapmarker.MarkerSheetHost
import alvavik.ColdStartMapTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import powerbank.station.SollaTraPromoService
import station.mapping.StationMapper
import transport.map.TransportsLoader
import mapper.ActivityMarkerMapper
import mapper.BikeMarkerMapper
import mapper.EBikeMarkerMapper
import mapper.ParkingMarkerMapper
import mapper.ScooterMarkerMapper
import zone.ZoneMapper
import zone.ZoomStateMapper
import zones2.ModalityMapper

/**
 * Wraps one Koin module; each instance of this class builds its own Module, and none of these
 * definitions can be resolved until that module is loaded into Koin at startup.
 */
class DependencyModule {
    /**
     * The lambdas below only register recipes, so nothing is built here. Each get() is resolved by
     * the parameter's type when its owner is first created, so declaration order in this block
     * doesn't matter. A type with no definition in any loaded module fails only at that moment,
     * not at load time.
     */
    val module: Module = module {
        // A factory binds MarkerSheetHost to MapViewImpl and builds a fresh MapViewImpl on every
        // lookup, so no two callers share marker sheet state through this binding.
        factory<MarkerSheetHost> { MapViewImpl() }

        single { MarkerZOrder() }

        single {
            // androidApplication() needs the Android context to have been given to Koin at
            // startup; without it, building this single throws.
            MapIconUtils(androidApplication())
        }

        // viewModel definitions give one instance per ViewModelStoreOwner that survives
        // configuration changes and is cleared with that owner, unlike the singles here, which
        // live as long as the Koin container.
        viewModel {
            MapViewModel(
                platformInteractor = get(),
                geolocationManager = get(),
                websocketInteractor = get(),
                gpsPermissionInteractor = get(),
                mapLoadingInteractor = get(),
                mapLoggingInteractor = get(),
                dispatcherIO = Dispatchers.Main,
                pushWooshEventsRepository = get()
            )
        }

        // With the explicit type argument the tracker is registered only as LabelActions, so code
        // must request LabelActions; asking for ColdStartMapTracker directly does not match this
        // definition.
        single<LabelActions> {
            ColdStartMapTracker(
                loggerFlagsManager = get(),
                appMetricLogger = get(),
                logger = get(),
                apmRepository = get(),
                dispatcher = Dispatchers.Main
            )
        }

        viewModel {
            AppStartupViewModel(
                application = androidApplication(),
                gatewayClientRepository = get(),
                pushWooshTagsRepository = get(),
                appParametersRepository = get(),
                dataStoreRepository = get(),
                dispatcher = Dispatchers.Main,
                appMetricLogger = get(),
                profileInteractor = get(),
                encryptedSettingsRepository = get(),
                appRepository = get(),
                geoLocationInteractor = get()
            )
        }

        // The argument is positional, so it resolves to whatever single definition matches the
        // loader's first constructor parameter type.
        single { PinnedCitiesLoader(get()) }
        single { CityMarkerFactory() }
        single {
            MapZonesInteractor(
                flagrConfigRepository = get(),
                citiesInteractor = get(),
                mapper = get(),
                dispatcher = Dispatchers.Main
            )
        }

        viewModel {
            CityMapViewModel(
                cityMapInteractor = get(),
                zoneSharedState = get(),
            )
        }

        single {
            StationMapper()
        }

        // A factory, unlike the singles around it, gives each requester its own
        // SollaTraPromoService, so anything held inside one instance is never seen by another.
        factory {
            SollaTraPromoService(
                powerbankRepository = get(),
                sollaTraModelsInteractor = get(),
                flagrConfigRepository = get(),
                ordersRepository = get(),
                powerStationMapper = get(),
                appMetricLogger = get(),
            )
        }

        // One shared controller. MapViewModel, PowerBankPromoViewModel and
        // MainMapViewModel all get this same instance, so loading state set by one of them is seen
        // by the others.
        single {
            MapLoadingController(
                screenInteractor = get(),
                mapLoggingInteractor = get()
            )
        }

        viewModel {
            PowerBankPromoViewModel(
                powerStationsInteractor = get(),
                sollaTraModelsInteractor = get(),
                dataStoreRepository = get(),
                flagrConfigRepository = get(),
                zonesInteractor = get(),
                websocketInteractor = get(),
                gpsPermissionInteractor = get(),
                geolocationManager = get(),
                zoneSharedState = get(),
                appMetricLogger = get(),
                screenInteractor = get(),
                mapLoadingInteractor = get(),
                mideMexInteractor = get(),
                dispatcherIO = Dispatchers.Main,
            )
        }


        // As a single, every constructor that asks for MapOverlayState receives the same object
        // for the container's lifetime.
        single {
            MapOverlayState()
        }

        single {
            EBikeMarkerMapper(
                transportInteractor = get()
            )
        }

        single {
            BikeMarkerMapper()
        }

        single {
            ScooterMarkerMapper(
                transportInteractor = get()
            )
        }

        single { ParkingMarkerMapper() }

        // The four marker mappers it takes are all singles, so this loader and any other consumer
        // of those mapper types share one instance of each.
        single {
            TransportsLoader(
                transportInteractor = get(),
                websocketInteractor = get(),
                gpsPermissionInteractor = get(),
                flagrConfigRepository = get(),
                eBikeMarkerMapper = get(),
                bikeMarkerMapper = get(),
                scooterMarkerMapper = get(),
                parkingMarkerMapper = get(),
                transportDataStore = get(),
            )
        }

        single {
            ActivityMarkerMapper(
                transportInteractor = get()
            )
        }

        // Like the other view models here, it receives Dispatchers.Main through the parameter
        // named dispatcherIO, so coroutines launched on that dispatcher run on the main thread.
        viewModel {
            MainMapViewModel(
                transportInteractor = get(),
                websocketInteractor = get(),
                zoneSharedState = get(),
                gpsPermissionInteractor = get(),
                transportDataStore = get(),
                screenInteractor = get(),
                mapLoadingInteractor = get(),
                flagrConfigRepository = get(),
                zonesInteractor = get(),
                activityMarkerMapper = get(),
                dispatcherIO = Dispatchers.Main,
            )
        }

        // Several constructors take a zoneSharedState argument. Any of them whose parameter type
        // is CityZoneStateHolder gets this one shared instance, so changes made through one are
        // visible to the others.
        single {
            CityZoneStateHolder()
        }

        single {
            ZoneMapper()
        }

        single {
            ZoomStateMapper()
        }

        single {
            ModalityMapper(
                flagrConfigRepository = get(),
            )
        }

        // ZoneLoader is a single, so every holder of it shares one loader and whatever zone data
        // it keeps between calls.
        single {
            ZoneLoader(
                zonesInteractor = get(),
                flagrConfigRepository = get(),
                zoneSharedState = get(),
                innerZoneMapper = get(),
                modalityMapper = get(),
                websocketInteractor = get(),
            )
        }

        // A new ZoneMapViewModel is made for each owner. Shared zone state reaches it only through
        // the single-scoped dependencies it resolves with get().
        viewModel {
            ZoneMapViewModel(
                zoneMapInteractor = get(),
                flagrConfigRepository = get(),
                zoneSharedState = get(),
                screenInteractor = get(),
                zoomStateMapper = get(),
                dispatcherIO = Dispatchers.Main,
            )
        }

    }
}
