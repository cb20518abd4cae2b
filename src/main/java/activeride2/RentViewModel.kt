/*
 * Turns tariff clicks, vehicle-number input and websocket activities into booking, rent-finish,
 * parking and city lookups, and reports each outcome as a RentEvent side effect rather than as
 * state. Most entry points read the current activity from mutableState and return quietly when
 * there is none, so they depend on that state having been filled first. Calls run in
 * viewModelScope, either directly or through launch blocks built from this view model. Several
 * actions are deferred behind GpsPermissionController.setOnGranted and start only when that
 * callback fires. API failures go through showError, and successes move on to the next call in the
 * chain.
 */
package activeride2

import androidx.lifecycle.viewModelScope
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import app.bottombar.RentEvent
import app.bottombar.BottomBarState
import app.bottombar.TariffEvent
import app.cities.CitiesApi
import app.geo2.LocationProvider
import app.gps.GpsPermissionController
import app.rent2.RentEndDataFactory
import app.rent2.RentEndTypeMapper
import app.rent2.RentStateLoader
import app.rent2.TransportTypeMapper
import app.rent2.VehicleMapper
import app.rent3.RentEndData
import app.sorting.toTariffType
import app.util3.FeatureCheck
import app.websocket.mapping.WebsocketEvents
import activity.ActivityActions
import activity.BookingMetricsReporter
import activity.OrderingFacade
import activities.ActivityIdChannel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ride.state.CombinedData
import subscription.SubscriptionActions
import ui.base.MviViewModel
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketActivity.ActivityStatus
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity

/**
 * Starts from an empty BottomBarState and exposes its collaborators as internal so the launch
 * blocks built from this instance can use them.
 */
class RentViewModel(
    internal val websocketInteractor: WebsocketEvents,
    internal val buttonsInteractor: ActivityActions,
    internal val bookingMapper: RentStateLoader,
    internal val vehicleMapper: VehicleMapper,
    internal val transportTypeMapper: TransportTypeMapper,
    private val rentEndTypeMapper: RentEndTypeMapper,
    internal val bookingEventInteractor: BookingMetricsReporter,
    private val gpsPermissionRunner: GpsPermissionController,
    internal val geolocationManager: LocationProvider,
    internal val orderingInteractor: OrderingFacade,
    internal val rentEndMapper: RentEndDataFactory,
    private val citiesRepository: CitiesApi,
    private val subscriptionPromotionInteractor: SubscriptionActions,
    internal val pageInteractor: ActivityIdChannel,
    internal val flagrConfigRepository: FlagrConfigRepository
) : MviViewModel<BottomBarState, RentEvent, TariffEvent>(BottomBarState()) {

    init {
        // The two observers run as sibling async children of one launch, and awaitAll suspends
        // until both finish; if either fails, structured concurrency cancels the other and the
        // parent launch.
        viewModelScope.launch {
            awaitAll(
                async(block = ObserveCombinedData(this@RentViewModel)),
                async(block = ObserveBleProcessing(this@RentViewModel))
            )
        }
    }

    /** Запрос по текущим координатам; при ошибке показывает сообщение, при успехе – QR-код */
    internal suspend fun requestRentStart(vehicleIdentifier: String, transportType: TransportType) {
        // If no fix is available, booking still goes ahead with MapCoordinates.DEFAULT_COORDINATES
        // instead of aborting.
        val coordinates = geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES

        val result = orderingInteractor.bookScooter(vehicleIdentifier, coordinates.latitude, coordinates.longitude)
        when (result) {
            is ApiResultError -> {
                when {
                    // Matching is a substring search on the server message. The first matching
                    // branch wins, and a message with neither marker emits no extra event.
                    result.message?.contains(Regex("DepositNotEnough")) == true -> {
                        emitSideEffect(RentEvent.ShowBindCard)
                    }

                    result.message?.contains(Regex("DebtFound")) == true -> {
                        emitSideEffect(RentEvent.ShowDebt(transportType))
                    }
                }
                // This runs after either match as well, so a deposit or debt error produces both
                // its specific event and the generic error.
                showError(result.message)
            }
            is ApiResultSuccess<*> -> emitSideEffect(RentEvent.ShowQrCode)
        }
    }

    private fun showError(message: String?) {
        // Fire-and-forget, which lets non-suspending callers such as handleBookingActivity's error
        // branch report errors without awaiting delivery.
        viewModelScope.launch(block = SendCommandLambda(message, this))
    }

    internal fun findActivityByIdentifier(identifier: String) {
        viewModelScope.launch {
            // The dialog-close event is emitted before the lookup, so the dialog closes even when
            // no activity matches.
            emitSideEffect(RentEvent.CloseBleDialog)
            // This reads a snapshot of the current activity list. If no entry has this
            // transportIdentifier, nothing else happens.
            websocketInteractor.activities.value.firstOrNull { it.transportIdentifier == identifier }?.let {
                requestCityForActivity(it)
            }
        }
    }

    private fun postRefreshActivity(activity: WebsocketActivity) {
        // Nothing runs until the permission controller invokes the callback, so a denied
        // permission leaves the activity untouched.
        gpsPermissionRunner.setOnGranted {
            viewModelScope.launch(block = CancelBookingLambda(this, activity))
        }
    }

    internal suspend fun processVehicleNumber(vehicleNumber: String) {
        // Input is ignored unless it matches the current activity's identifier. Because the match
        // is against a non-null String, the "" fallback below never applies on this path.
        val activity = mutableState.value.currentActivity ?: return
        if (activity.transportIdentifier != vehicleNumber) return
        // Booking activities are finished through finishRent, and every other status tries to
        // start a rent through requestRentStart.
        if (activity.status == ActivityStatus.Booking) {
            handleBookingActivity(activity)
        } else {
            requestRentStart(activity.transportIdentifier ?: "", transportTypeMapper.map(activity.transportType))
        }
    }

    internal suspend fun handleBookingActivity
                (activity: WebsocketActivity) {
        // A null identifier is sent as an empty string rather than skipping the call.
        val result = orderingInteractor.finishRent(activity.transportIdentifier ?: "")
        when (result) {
            is ApiResultError -> showError(result.message)
            is ApiResultSuccess<*> -> postRefreshActivity(activity)
        }
    }

    internal fun postActivityUpdate(activity: WebsocketActivity) {
        // Same deferral pattern as postRefreshActivity, with HandleActivityLambda as the deferred
        // block.
        gpsPermissionRunner.setOnGranted {
            viewModelScope.launch(block = HandleActivityLambda(this, activity))
        }
    }

    internal suspend fun processActivityVehicle
                (activity: WebsocketActivity, vehicle: Vehicle) {
        // Logging happens before the location check, so the event is recorded even when the lookup
        // below is skipped.
        if (activity.status == ActivityStatus.Booking)
            bookingEventInteractor.logBookingEvent(
                vehicle.transport, AppMetricEvent.BOOKING_FAKE_TARIFF_DAILY_TAP
            )
        // Without a vehicle location the method returns silently, with no error shown.
        val latitude = vehicle.transport.location?.latitude ?: return
        val longitude = vehicle.transport.location?.longitude ?: return
        when (val result = citiesRepository.getCityByCoordinates(latitude, longitude)) {
            is ApiResultError -> showError(result.message)
            is ApiResultSuccess<CityByCoordinatesResponse> -> {
                // A null city id is sent as an empty string.
                emitSideEffect(RentEvent.ShowSolteTia(result.data.id ?: ""))
            }
        }
    }

    /**
     * Only handleVehicleData reads or writes this field, so at most one UpdateActivityStatus
     * launch from it is active at a time.
     */
    private var vehicleDataJob: Job? = null

    internal fun handleVehicleData(data: CombinedData) {
        // The previous update is cancelled, so a slow booking load cannot apply an older activity.
        vehicleDataJob?.cancel()
        vehicleDataJob = viewModelScope.launch(block = UpdateActivityStatus(data, this))
    }

    internal fun launchActivityUpdate(activity: WebsocketActivity) {
        gpsPermissionRunner.setOnGranted {
            // The location-sending coroutine waits for permission, like the other deferred
            // actions.
            viewModelScope.launch(block = SendLocationCoroutine(activity, this))
        }
    }

    internal suspend fun handleTariffSelected(
        activity: WebsocketActivity, vehicle: Vehicle, tariff: TariffModel) {
        if (activity.status == ActivityStatus.Booking)
            // The logged amount is the PERMINUTE rate entry's debit. For example, a debit of 7 is
            // logged as 7.0f, and 0.0f is logged when no such entry exists.
            bookingEventInteractor.logBookingEvent(
                vehicle.transport, AppMetricEvent.BOOKING_TARIFF_TAP, "Period",
                (vehicle.transport.rate?.entries?.firstOrNull { it.toTariffType() == TariffModel.TariffType.PERMINUTE }
                    ?.debit?.value?.toDouble() ?: 0.0).toFloat()
            )
        // When unfreeze is allowed, service availability picks between the two notify events.
        // Otherwise the tariff card is shown under the name "Period".
        if (subscriptionPromotionInteractor.isUnfreezeAllowed()) {
            if (FeatureCheck.isServiceAvailable()) notifyTariffSelected(tariff, vehicle) else notifyTariffDeselected(tariff, vehicle)
        } else {
            showTariffCard(tariff, vehicle, "Period")
        }
    }

    internal fun sendLastLocation(activity: WebsocketActivity) {
        viewModelScope.launch {
            // A missing fix or identifier drops the park request without any error event.
            val coordinates = geolocationManager.getCoordinates() ?: return@launch
            val transportIdentifier = activity.transportIdentifier ?: return@launch
            val model =
                MapCoordinatesModel(coordinates.latitude, coordinates.longitude)
            // The result of parkScooter is ignored.
            orderingInteractor.parkScooter(transportIdentifier, model)
        }
    }

    private suspend fun submitVehicleTariff(
        vehicleId: String, tariffId: String, isBooked: Boolean) {
        emitSideEffect(RentEvent.ShowConfirmRate(vehicleId, tariffId, isBooked))
    }

    private fun handleTariffChange(tariff: TariffModel) {
        viewModelScope.launch {
            // Tariff clicks are ignored while there is no current activity.
            val activity = mutableState.value.currentActivity ?: return@launch
            val vehicle = vehicleMapper.toVehicle(activity)

            // Each tariff type routes to a different handler. Booking-state analytics are logged
            // per branch before the UI event.
            when (tariff.tariffType) {
                TariffModel.TariffType.DAILY_PASS_PROMOTING ->
                    processActivityVehicle(activity, vehicle)
                TariffModel.TariffType.BOOKING -> {
                    bookingEventInteractor.logBookingEvent(
                        vehicle.transport, AppMetricEvent.BOOKING_CANCEL_TAP)
                    // Pass the identifier to processVehicleNumber
                    processVehicleNumber(vehicle.transport.identifier)
                }
                TariffModel.TariffType.PERMINUTE ->
                    handleTariffSelected(activity, vehicle, tariff)
                TariffModel.TariffType.FAKE -> {
                    if (activity.status == ActivityStatus.Booking)
                        bookingEventInteractor.logBookingEvent(
                            vehicle.transport, AppMetricEvent.BOOKING_FAKE_TARIFF_SUBS_TAP)
                    notifyTariffDeselected(tariff, vehicle)
                }
                TariffModel.TariffType.FAKE_MTS -> {
                    if (activity.status == ActivityStatus.Booking)
                        bookingEventInteractor.logBookingEvent(
                            vehicle.transport, AppMetricEvent.BOOKING_FAKE_TARIFF_SUBS_TAP)
                    notifyTariffSelected(tariff, vehicle)
                }
                TariffModel.TariffType.FIXED_HOURLY -> {
                    if (activity.status == ActivityStatus.Booking)
                        bookingEventInteractor.logBookingEvent(
                            vehicle.transport, AppMetricEvent.BOOKING_TARIFF_TAP, "FixedHourly",
                            (vehicle.transport.rate?.entries?.firstOrNull { it.toTariffType() == TariffModel.TariffType.FIXED_HOURLY }
                                ?.debit?.value?.toDouble() ?: 0.0).toFloat()
                        )
                    showTariffCard(tariff, vehicle, "FixedHourly")
                }
                TariffModel.TariffType.FIXED -> {
                    if (activity.status == ActivityStatus.Booking)
                        bookingEventInteractor.logBookingEvent(
                            vehicle.transport, AppMetricEvent.BOOKING_TARIFF_TAP, "Fixed",
                            (vehicle.transport.rate?.entries?.firstOrNull { it.toTariffType() == TariffModel.TariffType.FIXED }
                                ?.debit?.value?.toDouble() ?: 0.0).toFloat()
                        )
                    showTariffCard(tariff, vehicle, "Fixed")
                }
                else -> showTariffCard(tariff, vehicle, "Fixed")
            }
        }
    }

    internal fun handleRentFinishAllow(
        activity: WebsocketActivity,
        rentFinishAllowEntity: ApiResultSuccess<RentFinishAllowEntity>
    ) {
        // The successful allowance result is handed on whole to BleRetryCoroutine together with
        // the activity.
        viewModelScope.launch(block = BleRetryCoroutine(rentFinishAllowEntity, this, activity))
    }

    internal suspend fun showTariffCard(
        tariff: TariffModel, vehicle: Vehicle, tariffName: String) {
        val vehicleId = vehicle.transport.identifier
        val tariffId = tariff.rateId
        // This check comes before logging, so with no current activity neither the card-view event
        // nor the confirm event is sent.
        val activity = mutableState.value.currentActivity ?: return
        val isBooking = activity.status == ActivityStatus.Booking
        if (isBooking)
            bookingEventInteractor.logBookingEvent(
                vehicle.transport, AppMetricEvent.BOOKING_TARIFF_CARD_VIEW, tariffName,
                (vehicle.transport.rate?.entries?.firstOrNull { it.toTariffType() == tariff.tariffType }
                    ?.debit?.value?.toDouble() ?: 0.0).toFloat()
            )
        // The card-view event is logged even when rateId is null, but no ShowConfirmRate is
        // emitted in that case.
        tariffId ?: return
        submitVehicleTariff(
            vehicleId, tariffId, isBooking)
    }

    internal fun notifyTariffSelected(tariff: TariffModel, vehicle: Vehicle) {
        viewModelScope.launch {
            val vehicleId = vehicle.transport.identifier
            val tariffId = tariff.rateId
            val tariffType = tariff.tariffType
            // The flags are fixed here: not from a QR scan, from the transport sheet, and no daily
            // pass bought.
            emitSideEffect(RentEvent.OnShowBrabeRoZalvaZo(
                vehicleId, tariffId, tariffType,
                isFromQr = false, isFromTransportSheet = true, isSolteTiaBought = null
            ))
        }
    }

    internal fun notifyTariffDeselected(tariff: TariffModel, vehicle: Vehicle) {
        viewModelScope.launch {
            val vehicleId = vehicle.transport.identifier
            val tariffId = tariff.rateId
            val tariffType = tariff.tariffType
            // This passes the same positional flags as notifyTariffSelected (false, true, null);
            // only the event type differs.
            emitSideEffect(RentEvent.OnShowPlusZalvaZo(
                vehicleId, tariffId, tariffType, false, true, null
            ))
        }
    }

    /**
     * OnTariffClicked is the only TariffEvent handled here.
     */
    override fun onEvent(event: TariffEvent) {
        when (event) {
            is TariffEvent.OnTariffClicked -> handleTariffChange(event.tariffModel)
        }
    }

    internal suspend fun handleRentEnd(rentEndData: RentEndData) {
        // Without a charge response, no dialog or screen is shown.
        rentEndData.chargeResponse ?: return
        val type = rentEndTypeMapper.toDialogType(rentEndData)
        // A dialog type from the mapper takes precedence. Only when it returns null is the full
        // rent-end data shown.
        if (type != null) {
            emitSideEffect(RentEvent.ShowEndingDialog(type))
        } else {
            emitSideEffect(RentEvent.ShowRentEnd(rentEndData))
        }
    }

    internal fun requestCityForActivity(activity: WebsocketActivity) {
        viewModelScope.launch {
            // Without a fix the allowance check is skipped entirely. Unlike requestRentStart, this
            // path has no default coordinates.
            val coordinates = geolocationManager.getCoordinates() ?: return@launch
            // Fix accuracy is sent along with the position, and a null identifier is sent as an
            // empty string.
            val result = orderingInteractor.checkRentFinishAllowance(
                activity.transportIdentifier ?: "",
                coordinates.latitude, coordinates.longitude, coordinates.accuracy)
            when (result) {
                is ApiResultError -> showError(result.message)
                is ApiResultSuccess<RentFinishAllowEntity> -> handleRentFinishAllow(activity, result)
            }
        }
    }

    companion object
}
