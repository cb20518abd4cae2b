/*
 * Drives the power-bank layer of the map screen through PbState, which it changes only through
 * updateState. At start it reads the power-bank flag once and, when the flag is on, may add one
 * promo marker near the user. Map events arrive through handleEvent: creation restarts the zone
 * subscription kept in loadJob, and position changes restart the city collection kept in cityJob.
 * Clicks on stations and promo markers are passed to the GPS permission controller as callbacks.
 * The internal suspend methods update layer visibility, rent state, station markers and promo
 * markers.
 */
package app.map.mvi

import androidx.lifecycle.viewModelScope
import app.callbacks.MideMexSource
import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import app.gps.GpsPermissionController
import app.map.loading.MapLoadingController
import app.mapstate.CityZoneStateHolder
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import metrics.AppMetricLogger
import powerbank.station.SollaTraPromoService
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.api.entity.ShowPrineRix
import ru.altavan.feature_main_screen.api.entity.ShowSollaTraSheet
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import stationmodel.StationModelRepository
import ui.base.MviViewModel
import zones.ZonesApi

/**
 * Отвечает за PowerBank-часть map:
 * - загружает PB-станции в зоне и обновляет promo/PB markers в состоянии;
 * - открывает PB-sheet/onboarding по клику на станцию.
 */
class PowerBankPromoViewModel(
    private val powerStationsInteractor: SollaTraPromoService,
    private val sollaTraModelsInteractor: StationModelRepository,
    internal val dataStoreRepository: AppPreferences,
    private val flagrConfigRepository: FlagrConfigRepository,
    internal val zonesInteractor: ZonesApi,
    internal val websocketInteractor: WebsocketEvents,
    private val gpsPermissionInteractor: GpsPermissionController,
    private val geolocationManager: LocationProvider,
    private val zoneSharedState: CityZoneStateHolder,
    private val mapLoadingInteractor: MapLoadingController,
    private val screenInteractor: PayEventListener,
    private val appMetricLogger: AppMetricLogger,
    private val dispatcherIO: CoroutineDispatcher,
    private val mideMexInteractor: MideMexSource
) : MviViewModel<PbState, TelsaTiaAction, MapEvent>(initialState = PbState()) {

    private companion object

    /**
     * Holds the running zone subscription, so each new subscription can wait for the previous one
     * to be cancelled and finished.
     */
    private var loadJob: Job? = null
    /**
     * Holds the current city collection, which is cancelled before a new one starts so position
     * changes do not pile up collectors.
     */
    private var cityJob: Job? = null

    /** FF-gate с ленивым чтением. */
    private val powerbankEnabled by lazy { readPowerbankEnabled() }

    /**
     * Does nothing when the flag is off. Otherwise it resets the model repository and then tries
     * to add a promo marker, all on dispatcherIO.
     */
    init {
        viewModelScope.launch(dispatcherIO) {
            if (isPowerbankEnabled().not()) return@launch
            sollaTraModelsInteractor.reset()
            refreshPromoMarkers()
        }
    }

    // ── PowerBank map layer ───────────────────────────────────────────────────

    /** PowerBank FF-gate. */
    private fun isPowerbankEnabled(): Boolean = powerbankEnabled

    /**
     * Called only through the lazy field, so the flag is read once per view model and later
     * changes are not seen. A null isEnabled counts as disabled.
     */
    private fun readPowerbankEnabled(): Boolean =
        flagrConfigRepository.getPowerbankConfig().isEnabled ?: false

    /**
     * With the flag off the layer is forced visible, so isLayerOn = false still gives true. Only
     * with the flag on does the caller's value pass through.
     */
    internal suspend fun updateLayerVisibility(isLayerOn: Boolean) {
        val layerVisible = if (isPowerbankEnabled()) isLayerOn else true
        updateState { it.copy(isPbMapLayerVisible = layerVisible) }
    }

    internal suspend fun processWebsocketActivities(activities: List<WebsocketActivity>) {
        // Any activity whose status is not NA removes all promo markers. An empty list, or one
        // where every status is NA, leaves them unchanged.
        if (activities.any { it.status != WebsocketActivity.ActivityStatus.NA }) {
            clearPromoMarkers()
        }
    }

    internal suspend fun processPbRentActivities(pbRentActive: List<WebsocketPbActivity>) {
        // Set before the empty check so the flag drops back to false once the rent list empties.
        updateState { it.copy(isPbRentActive = pbRentActive.isNotEmpty()) }
        if (pbRentActive.isEmpty()) return

        // During an active rent, both transport and power-station layers are switched on in the
        // saved city config, and promo markers are removed.
        val zonesEnabledCityConfig = zonesInteractor.getCityConfig().value.copy(
            transportLayerOn = true,
            powerStationLayerOn = true
        )
        zonesInteractor.saveCityConfig(zonesEnabledCityConfig)
        clearPromoMarkers()
    }

    /**
     * Выбирает PB-promo marker по Flagr PB fake marker config.
     */
    private suspend fun refreshPromoMarkers() {
        val pbFakeMarkerConfig = flagrConfigRepository.getPbFakeMarkerConfig()
        val state = currentState
        val currentPosition = geolocationManager.getCoordinates()
        // Stops unless the feature flag is on, the fake-marker config is enabled and a position is
        // known.
        if (!isPowerbankEnabled() ||
            pbFakeMarkerConfig?.isEnabled != true ||
            currentPosition == null
        ) return

        // Checked before the orders query, so once the intro is marked shown no further promo is
        // tried.
        if (dataStoreRepository.isIntroShown()) return
        if (state.promoMarkers.any { it is PromoMarker.PromoPbMarker }) return
        if (mideMexInteractor.isMideMexAvailable()) return
        val hasOrders = powerStationsInteractor.hasAnyOrders()
        // Stores whether orders exist as the intro-shown flag. Users with orders are never asked
        // again, while users without orders stay eligible on later calls.
        dataStoreRepository.setIntroShown(hasOrders)

        // Никогда не показываем промо-dialog пользователям с заказами.
        if (hasOrders) return

        // Falls back to 15000.0 when the config gives no radius.
        val nearestStationRadius = pbFakeMarkerConfig.nearestStationRadius ?: 15000.0
        val promoMarker = powerStationsInteractor.getNearestPromoMarker(
            currentLocation = currentPosition,
            radius = nearestStationRadius
        ) ?: return

        // Checked again after the suspending lookups, so an activity or rent that starts meanwhile
        // still blocks the marker.
        if (websocketInteractor.activities.value.isNotEmpty() ||
            currentState.isPbRentActive
        ) return

        // Appends rather than replaces. The check for an existing PromoPbMarker above keeps a
        // second one from being added.
        updateState {
            it.copy(promoMarkers = it.promoMarkers + promoMarker)
        }
        appMetricLogger.logEvent(AppMetricEvent.POWERBANK_PROMO_MARKER_SHOWN)
    }

    /** Загружает PB-карточки в видимой зоне и запускает post-map-ready tasks. */
    internal suspend fun loadStationsInZone(
        lat: Double,
        lng: Double,
        zoom: Float,
        visibleRadius: Double,
        currentCityId: String
    ) {
        // With the flag off no stations are loaded, but onScreenLoaded is still called.
        if (isPowerbankEnabled()) {
            // Only the first Ordered activity's modelId is passed. It is null when no activity is
            // Ordered.
            val modelId = websocketInteractor.pbActivities.value.firstOrNull {
                it.status == WebsocketPbActivity.Status.Ordered
            }?.modelId
            val stations = powerStationsInteractor.getSollaTraMarkers(
                lat,
                lng,
                visibleRadius,
                zoom,
                modelId,
                currentCityId
            )
            updateState { it.copy(sollaTraMarkers = stations) }
        }
        mapLoadingInteractor.onScreenLoaded()
    }

    private fun startObservingZone() {
        viewModelScope.launch(dispatcherIO) {
            // Waits for the old subscription to finish before launching the new one. The new one
            // is launched without dispatcherIO, so it uses viewModelScope's own dispatcher.
            loadJob?.cancelAndJoin()
            loadJob = viewModelScope.launch(block = SubscriptionsLauncher(this@PowerBankPromoViewModel))
        }
    }

    /**
     * Promo markers are cleared first. A logged-in user with no active rent and no orders gets
     * ShowPrineRix, and the first-use flag is saved true and then reset to false. Everyone else
     * gets ShowSollaTraSheet.
     */
    private fun showOnboarding(sollaTraId: String) {
        viewModelScope.launch {
            clearPromoMarkers()

            if (dataStoreRepository.isUserLoggedIn() && !state.value.isPbRentActive) {
                val isFirstPowerbankUsing = powerStationsInteractor.hasAnyOrders().not()
                dataStoreRepository.saveFirstPowerBankUse(isFirstPowerbankUsing)

                if (isFirstPowerbankUsing) {
                    screenInteractor.onEvent(ShowPrineRix(sollaTraId))
                    dataStoreRepository.saveFirstPowerBankUse(false)
                    return@launch
                }
            }

            screenInteractor.onEvent(ShowSollaTraSheet(sollaTraId))
        }
    }

    private fun handleCityRequest(event: MapEvent.OnPositionChange) {
        // The old job is cancelled without waiting. collectLatest also drops unfinished work for a
        // city value once a newer one arrives.
        cityJob?.cancel()
        cityJob = viewModelScope.launch(dispatcherIO) {
            CityFlowMapper(zoneSharedState.city)
                .collectLatest(CitySelectedCollector(this@PowerBankPromoViewModel, event))
        }
    }

    private fun showPromoMarker(promoMarker: PromoMarker) {
        // No job is kept for this work, so it is not cancelled by later clicks.
        viewModelScope.launch(dispatcherIO, block = PromoMarkerStationSync(promoMarker, this@PowerBankPromoViewModel))
    }

    /**
     * Removes every promo marker, not only power-bank ones.
     */
    internal suspend fun clearPromoMarkers() {
        updateState { it.copy(promoMarkers = emptyList()) }
    }

    override fun handleEvent(event: MapEvent) {
        when (event) {
            // For the two click events, the action is passed to setOnGranted as a callback instead
            // of being run directly here.
            MapEvent.OnCreate -> startObservingZone()
            is MapEvent.OnPositionChange -> handleCityRequest(event)
            is MapEvent.OnSollaTraClicked -> gpsPermissionInteractor.setOnGranted { showOnboarding(event.sollaTraId) }
            is MapEvent.OnPromoMarkerClick -> gpsPermissionInteractor.setOnGranted { showPromoMarker(event.promoMarker) }
        }
    }
}
