/*
 * Drives the screen that ends a rental: UI actions arrive through onEvent and are dispatched to
 * tracking, dismissal, lock-opening or the take-photo flow. The take-photo flow reads the device
 * coordinates, ends the order with them, then stores the resolved city and country, flushes
 * websocket events and emits a ShowTakePhoto effect built from the returned order and the screen
 * arguments. The lock-opening path ends or checks the order depending on the rent end type and
 * shows nothing on success. API errors go to a separate StatusMessage flow exposed by getEffects,
 * not to the store's effect channel.
 */
package rentEnd

import api.result.ApiResult
import app.geo2.LocationProvider
import app.order.FinishOrderUseCase
import app.preferences.UserProfileStore
import app.resources.StatusMessage
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import geo.location.GeoLocationProvider
import metrics.AppMetricLogger
import store.StoreScope
import store.emitEffect
import store.launch
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.feature_rent_end.api.RentEndArguments
import ru.altavan.feature_rent_end.api.RentEndType
import ui.base.LegacyViewModel

internal class RentEndViewModel(
    private val rentEndArguments: RentEndArguments,
    private val orderingInteractor: FinishOrderUseCase,
    private val websocketInteractor: WebsocketEvents,
    private val pushWooshTagsRepository: UserProfileStore,
    private val geolocationManager: LocationProvider,
    private val appMetricLogger: AppMetricLogger,
    private val geoLocationInteractor: GeoLocationProvider,
) : LegacyViewModel<RentEndState, RentEndEffect, RentEndAction>(
    RentEndState(
        rentEndType = rentEndArguments.rentEndType,
        transportType = rentEndArguments.transportType,
    ),
) {

    /**
     * Created with default settings (no replay, no buffer), so a message emitted while nothing
     * collects getEffects is dropped rather than queued.
     */
    private val eventChannel = MutableSharedFlow<StatusMessage>()
    private val effects = eventChannel.asSharedFlow()

    /**
     * Set by onAddPhotoTap before launching and cleared in its finally block, so repeated taps
     * while a finish is in progress are ignored, and a new tap works again after success, failure
     * or cancellation.
     */
    private var isFinishingOrder = false

    private fun dismiss() = launch { emitEffect(RentEndEffect.Dismiss) }

    private suspend fun StoreScope<RentEndState, RentEndEffect>.setLoading(isLoading: Boolean) {
        reduce { state.copy(isTakePhotoLoading = isLoading) }
    }

    /**
     * Loading is cleared right after the API call, before branching, so it is off whichever effect
     * or message follows; a success without an order dismisses the screen instead of opening the
     * photo step.
     */
    private suspend fun StoreScope<RentEndState, RentEndEffect>.finishOrder(location: MapCoordinatesModel) {
        setLoading(true)
        val result = orderingInteractor.endScooterOrder(identifier = rentEndArguments.transportIdentifier, userCoordinates = location)
        setLoading(false)
        when (result) {
            is ApiResult.ApiResultSuccess -> {
                // Awaited before the effect is emitted, so ShowTakePhoto waits for the geolocation
                // lookup to finish.
                resolveCountry()
                result.data.order?.let { order ->
                    websocketInteractor.flush()

                    emitEffect(
                        RentEndEffect.ShowTakePhoto(
                            orderId = order.id,
                            transportType = rentEndArguments.transportType,
                            transportNumber = order.vehicleIdentifier,
                            duration = rentEndArguments.duration,
                            distance = rentEndArguments.distance,
                        ),
                    )
                } ?: run { emitEffect(RentEndEffect.Dismiss) }
            }
            is ApiResult.ApiResultError -> showMessage(result.message)
        }
    }

    /**
     * A null message shows nothing, so an error without text leaves the screen silent.
     */
    private suspend fun showMessage(message: String?) {
        message?.let { eventChannel.emit(StatusMessage.RedMessage(message = it, isInfinite = false)) }
    }

    private fun trackScreenViews() {
        appMetricLogger.logEvent(AppMetricEvent.RIDE_ADD_PHOTO_SCREEN_VIEW)
        appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_COMPLETE_RIDE)
    }

    /**
     * Any rent end type other than Bike and Electronic does nothing.
     */
    private fun handleRentEndType(rentEndType: RentEndType) {
        when (rentEndType) {
            RentEndType.Bike -> handleBikeEnd()
            RentEndType.Electronic -> handleElectronicEnd()
            else -> Unit
        }
    }

    private fun onAddPhotoTap() {
        // Logged before the guard, so every tap counts, including ones ignored while a finish is
        // running.
        appMetricLogger.logEvent(AppMetricEvent.RIDE_ADD_PHOTO_TAP)
        if (isFinishingOrder) return
        isFinishingOrder = true
        launch {
            try {
                setLoading(true)
                // When no coordinates are available, loading is turned off and no message or
                // effect is produced.
                geolocationManager.getCoordinates()?.let { coords ->
                    finishOrder(
                        location = MapCoordinatesModel(
                            latitude = coords.latitude,
                            longitude = coords.longitude,
                        ),
                    )
                } ?: setLoading(false)
            } finally {
                isFinishingOrder = false
            }
        }
    }

    /**
     * Without coordinates this returns silently; on success there is no state change or effect.
     */
    private fun handleBikeEnd() = launch {
        geolocationManager.getCoordinates()?.let { coords ->
            when (
                val result = orderingInteractor.endOrder(
                    scooterIdentifier = rentEndArguments.transportIdentifier,
                    userCoordinates = MapCoordinatesModel(latitude = coords.latitude, longitude = coords.longitude),
                )
            ) {
                is ApiResult.ApiResultSuccess -> {
                    // no-op
                }
                is ApiResult.ApiResultError -> {
                    showMessage(result.message)
                }
            }
        }
    }

    /**
     * Unlike the bike path, this needs no coordinates and sends only the transport identifier.
     */
    private fun handleElectronicEnd() = launch {
        when (val result = orderingInteractor.finishOrderStatus(rentEndArguments.transportIdentifier)) {
            is ApiResult.ApiResultSuccess -> {
                // no-op
            }
            is ApiResult.ApiResultError -> {
                showMessage(result.message)
            }
        }
    }

    /**
     * When no geolocation is returned, the stored city name and country code are left unchanged.
     */
    private suspend fun resolveCountry() {
        geoLocationInteractor.getGeoLocation()?.let { location ->
            pushWooshTagsRepository.setCityName(location.cityNameEng)
            pushWooshTagsRepository.setCountryCode(location.countryCode)
        }
    }

    override fun onEvent(event: RentEndAction) {
        when (event) {
            RentEndAction.OnFetchData -> trackScreenViews()
            RentEndAction.OnCloseClicked -> dismiss()
            is RentEndAction.OnOpenLockClicked -> handleRentEndType(event.type)
            RentEndAction.OnTakePhotoClicked -> onAddPhotoTap()
        }
    }

    /**
     * Emits only API error messages; navigation effects such as Dismiss and ShowTakePhoto go
     * through the store's own effect channel.
     */
    fun getEffects(): Flow<StatusMessage> = effects
}
