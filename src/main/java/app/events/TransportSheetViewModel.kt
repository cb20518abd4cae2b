/*
 * Drives the transport bottom sheet: onEvent routes each ScreenEvent from the view to a handler,
 * and most handlers launch a coroutine that updates TransportState by copy and emits
 * RideSheetAction side effects for navigation, toasts and sheets. FetchTransport loads the
 * vehicle, the bonus balance and the CyviRio fringe data into vehicle and vehicleModel, and tariff
 * taps later read those fields. A tariff tap first goes through processTariffSelection, which
 * applies rent-restriction banners and the bank-card requirement. It then reaches
 * handleTariffSelection, which branches on the tariff type to start a ride, open a purchase flow
 * or book the vehicle. backgroundScreen is set on every FetchTransport and decides whether each
 * emitted action counts as coming from a QR or manual code.
 */
package app.events

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cities.CitiesApi
import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import app.ordering3.OrderingApi
import resources.ResourceIds
import app.resources.StatusMessage
import app.transport.TransportRepository
import app.util3.FeatureCheck
import unnamed.CurrencyByLocale
import data.payment.PaymentApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import domain.vehicle.VehicleMapper
import metrics.AppMetricLogger
import cyvirio.CyviRioAuthApi
import cyvirio.status.BannerMode
import cyvirio.status.CyviRioStatusUseCase
import cyvirio.status.RentRestrictionAlert
import cyvirio.status.TransportMapper
import pdd.FlagrRepository
import places.data.PlacesRepository
import subscription.SubscriptionActions
import transport.sheet.view.RideOption
import ui.base.MviViewModel
import java.util.Calendar
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ru.altavan.data_places.api.entity.UserPlacesResponse
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_transport.api.entity.VehicleResponse
import ru.altavan.feature_main_screen.api.entity.ChangeTransportSheetPadding
import ru.altavan.feature_main_screen.api.entity.CloseTransportSheet
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument

class TransportSheetViewModel(
    private val selectedTransportId: String,
    private val transportInteractor: TransportRepository,
    private val dataStoreRepository: AppPreferences,
    private val citiesRepository: CitiesApi,
    private val orderingRepository: OrderingApi,
    private val geolocationManager: LocationProvider,
    private val subscriptionPromotionInteractor: SubscriptionActions,
    internal val appMetricLogger: AppMetricLogger,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val vehicleViewMapper: VehicleMapper,
    private val paymentRepository: PaymentApi,
    private val placesRepository: PlacesRepository,
    private val pddInteractor: FlagrRepository,
    private val cardsInteractor: CardsInteractor,
    private val screenInteractor: PayEventListener,
    private val dispatcherIO: CoroutineDispatcher,
    private val logger: Logger,
    private val rentRestrictionsInteractor: CyviRioStatusUseCase,
    private val cyviRioAuthRepository: CyviRioAuthApi,
    private val flagrConfigRepository: FlagrConfigRepository
) : MviViewModel<TransportState, RideSheetAction, ScreenEvent>(TransportState()) {

    companion object

    /**
     * Holds the coroutine started when the real battery value is shown; refreshLocationState
     * cancels and joins it before each toggle, so at most one such coroutine runs at a time.
     */
    private var locationJob: Job? = null
    /**
     * Starts as NA and is overwritten by every FetchTransport; isFromQrOrManualCode reads it, so
     * actions emitted before the first FetchTransport never count as QR or manual-code actions.
     */
    private var backgroundScreen: BackgroundScreen = BackgroundScreen.NA
    /**
     * The last accepted scroll offset; updateSliderPosition writes it and the view observes it
     * through sliderStateFlow.
     */
    private val sliderState: MutableStateFlow<Float> = MutableStateFlow(0.0f)
    val sliderStateFlow: StateFlow<Float> = sliderState.asStateFlow()

    init {
        // Reads the PDD flag once when the ViewModel is created, so isPddTestButtonShown does not
        // follow later changes to that flag.
        initPddState()
    }

    override fun onEvent(event: ScreenEvent) {
        // Each event maps to exactly one handler. Most handlers only launch a coroutine, so
        // onEvent returns before any state changes; dismissTransportSheet is the exception and
        // notifies screenInteractor synchronously.
        when (event) {
            is ScreenEvent.Scroll -> updateSliderPosition(event.offset)
            is ScreenEvent.FetchTransport -> onTransportSelected(
                event.identifier,
                event.backgroundScreen,
                event.referralCode
            )
            ScreenEvent.PddTestClick -> showTariffLoading()
            ScreenEvent.BonusClick -> resetTransportSheet()
            ScreenEvent.PromoClick2 -> showBookingError()
            ScreenEvent.HelpClick -> handleSheetChange()
            ScreenEvent.HideTariffs -> dismissDialog()
            ScreenEvent.ShowTariffs -> showSubscriptionPromo()
            ScreenEvent.Resume -> onResume()
            is ScreenEvent.ClickedTariff -> processTariffSelection(event.tariff, false)
            ScreenEvent.SolteTiaBought -> setLoadingFlag()
            ScreenEvent.TransportSheetClosed -> dismissTransportSheet()
            ScreenEvent.MinutePackageBought -> incrementRetryCount()
            ScreenEvent.BookingScreenClosed -> showAutoBookingState()
            ScreenEvent.AlertToastClicked -> handleCyviRioVerification()
            ScreenEvent.AlertFringeClicked -> checkCyviRioStatus()
            ScreenEvent.ProcessLastSelectedTariff -> onTariffChanged()
            ScreenEvent.BatteryLongClick -> refreshLocationState()
        }
    }

    private fun initPddState() {
        viewModelScope.launch {
            // Runs in its own coroutine, so the button flag stays at its TransportState default
            // until isPddEnabled returns.
            updateState { it.copy(isPddTestButtonShown = pddInteractor.isPddEnabled()) }
        }
    }

    private fun dismissDialog() {
        viewModelScope.launch {
            updateState { it.copy(isTariffsVisible = false) }
        }
    }

    private fun incrementRetryCount() {
        viewModelScope.launch {
            // Adds one per MinutePackageBought event; for example, two purchases on the same sheet
            // leave the count at 2.
            updateState { it.copy(minutePackagePurchaseCount = currentState.minutePackagePurchaseCount + 1) }
        }
    }

    private fun showTariffLoading() {
        viewModelScope.launch {
            // updateSheetState launches a separate coroutine, so the loading button change is not
            // awaited before the side effect below is emitted.
            updateSheetState(RideOption.PddTest)
            emitSideEffect(RideSheetAction.OpenPddTestScreen)
            // Suspends this coroutine for 500 ms before ResetTransportStateLambda is launched.
            scheduleRefresh()
        }
    }

    private fun onTariffChanged() {
        viewModelScope.launch {
            // Set by processTariffSelection on every tap. If no tariff was tapped yet,
            // ProcessLastSelectedTariff does nothing.
            val tariffModel = currentState.lastClickedTariffModel
            if (tariffModel != null) {
                // Passing true lets the replay go past an Alert banner, for example after the user
                // dismisses the CyviRio alert sheet; a Block banner still stops it.
                processTariffSelection(tariffModel, true)
            }
        }
    }

    /**
     * Logs out of CyviRio only when a sync was requested and a rent restriction is present. The flag
     * is then cleared, so the logout happens at most once per request.
     */
    private suspend fun checkCyviRioRequirement() {
        if (!currentState.isNeedToSyncCyviRio) return
        if (!rentRestrictionsInteractor.hasAnyRestriction()) return
        cyviRioAuthRepository.logout()
        updateState { it.copy(isNeedToSyncCyviRio = false) }
    }

    private fun showBookingError() {
        viewModelScope.launch {
            updateSheetState(RideOption.Promo)
            emitSideEffect(RideSheetAction.OpenPromoScreen)
            scheduleRefresh()
        }
    }

    private fun updateSliderPosition(position: Float) {
        viewModelScope.launch {
            // Small jitter in the slider offset is ignored
            if (Math.abs(Math.abs(sliderState.value) - Math.abs(position)) > 0.01f) {
                if (sliderState.value == position) return@launch
                sliderState.emit(position)
            }
        }
    }

    private fun showSubscriptionPromo() {
        viewModelScope.launch {
            updateState { it.copy(isTariffsVisible = true) }
        }
    }

    private fun dismissTransportSheet() {
        // Runs before the coroutine, so the main screen hears about the closed sheet even if the
        // coroutine never gets to run. onTransportSelected also calls this on a failed load.
        screenInteractor.onEvent(CloseTransportSheet(selectedTransportId))
        viewModelScope.launch {
            // Stores the hidden flag before CloseSheet is emitted.
            dataStoreRepository.setHidden(true)
            emitSideEffect(RideSheetAction.CloseSheet)
        }
    }

    private suspend fun startRideWithRate(tariffModel: TariffModel) {
        // A local snapshot, so vehicleId, isSolteTiaBought and referralCode all come from one
        // state value.
        val currentState = currentState
        val vehicleId = currentState.vehicleModel?.transport?.identifier ?: return
        // Without a vehicle identifier or a rate id, no start action is emitted and the tap ends
        // silently.
        val rateId = tariffModel.rateId ?: return
        emitSideEffect(
            RideSheetAction.OnStartClicked(
                StartRideArgument(
                    rateId = rateId,
                    transportId = vehicleId,
                    isSolteTiaBought = currentState.isSolteTiaBought,
                    isFromQr = isFromQrOrManualCode(),
                    referralCode = currentState.referralCode
                )
            )
        )
    }

    /**
     * Unlike startRideWithRate, a missing rate id becomes an empty string rather than aborting.
     * isSolteTia is always false here.
     */
    private suspend fun startRideWithRateOrEmpty(tariffModel: TariffModel) {
        val currentState = currentState
        val vehicleId = currentState.vehicleModel?.transport?.identifier ?: return
        val rateId = tariffModel.rateId ?: ""
        emitSideEffect(
            RideSheetAction.OnStartClicked(
                StartRideArgument(
                    rateId = rateId,
                    transportId = vehicleId,
                    isSolteTiaBought = false,
                    isFromQr = isFromQrOrManualCode(),
                    referralCode = currentState.referralCode,
                    isLorroDorPurchaseAvailable = tariffModel.isLorroDorPurchaseAvailable
                )
            )
        )
    }

    private suspend fun bookTariffWithFlag(tariffModel: TariffModel) {
        // When isServiceUnavailable is true the booking-style purchase flow (OnShowBrabeRoZalvaZo)
        // opens, otherwise the subscription one (OnShowPlusZalvaZo); both get the same arguments.
        if (FeatureCheck.isServiceUnavailable()) {
            submitBookingTariff(tariffModel)
        } else {
            submitSubscriptionTariff(tariffModel)
        }
    }

    private fun handleTariffSelection(tariffModel: TariffModel) {
        // Runs on dispatcherIO and is launched from processTariffSelection, so it is a separate
        // coroutine that the caller does not await.
        viewModelScope.launch(dispatcherIO) {
            updateSheetState(RideOption.Tariff(tariffModel))
            // Cleared at the end of this block whichever branch runs. Branches that launch their
            // own work, such as bookTransport, can still be running when the flag drops.
            updateState { it.copy(isTariffsLoading = true) }
            when (tariffModel.tariffType) {
                TariffModel.TariffType.PERMINUTE -> {
                    // When unfreeze is not allowed a per-minute tap starts the ride at once;
                    // otherwise it goes through a purchase flow chosen by bookTariffWithFlag.
                    if (!subscriptionPromotionInteractor.isUnfreezeAllowed()) {
                        startRideWithRate(tariffModel)
                    } else {
                        bookTariffWithFlag(tariffModel)
                    }
                    sendTariffTapMetric("per_minute")
                }
                TariffModel.TariffType.FIXED -> {
                    startRideWithRate(tariffModel)
                    sendTariffTapMetric("fix_price")
                }
                TariffModel.TariffType.FIXED_HOURLY -> {
                    startRideWithRate(tariffModel)
                    sendTariffTapMetric("for_hour")
                }
                TariffModel.TariffType.BOOKING -> {
                    // The BOOKING_TAP metric is sent only when a vehicle is loaded, but
                    // bookTransport always runs with selectedTransportId.
                    currentState.vehicleModel?.transport?.let {
                        sendTransportMetric(it, AppMetricEvent.BOOKING_TAP)
                    }
                    bookTransport(selectedTransportId, tariffModel)
                    sendTariffTapMetric("booking")
                }
                TariffModel.TariffType.DAILY_PASS_PROMOTING -> run dailyPass@{
                    val tspLoc = currentState.vehicleModel?.transport?.location
                    val lat = tspLoc?.latitude
                    val lon = tspLoc?.longitude
                    // Leaving through the dailyPass label skips the "daily" tap metric. That
                    // happens when the vehicle has no coordinates, or, below, when the city lookup
                    // fails without a message.
                    if (lat == null || lon == null) return@dailyPass
                    when (val apiResult = citiesRepository.getCityByCoordinates(lat, lon)) {
                        is ApiResult.ApiResultError -> {
                            val message = apiResult.message ?: return@dailyPass
                            emitSideEffect(RideSheetAction.ShowErrorToast(StatusMessage.RedMessage(message)))
                        }
                        is ApiResult.ApiResultSuccess -> {
                            val cityId = apiResult.data.id
                            // A successful lookup without a city id emits nothing, yet the "daily"
                            // metric is still sent.
                            if (cityId != null) {
                                emitSideEffect(RideSheetAction.OnSolteTiaClicked(cityId = cityId))
                            }
                        }
                    }
                    sendTariffTapMetric("daily")
                }
                TariffModel.TariffType.MINUTE_PACKAGES -> {
                    // Without unfreeze the vendor and city go to the OnLorroDorClicked flow; with
                    // it the purchase flow from bookTariffWithFlag opens. No tap metric is sent
                    // for this type.
                    if (!subscriptionPromotionInteractor.isUnfreezeAllowed()) {
                        sendVendorCityInfo()
                    } else {
                        bookTariffWithFlag(tariffModel)
                    }
                }
                TariffModel.TariffType.MY_MINUTE_PACKAGES -> {
                    // Already owned packages start the ride even without a rate id, passing an
                    // empty rate id instead.
                    startRideWithRateOrEmpty(tariffModel)
                }
                TariffModel.TariffType.FAKE_MTS -> {
                    appMetricLogger.logEvent(AppMetricEvent.TARIFF_SUBS_TAP)
                    submitBookingTariff(tariffModel)
                }
                TariffModel.TariffType.FAKE -> {
                    appMetricLogger.logEvent(AppMetricEvent.TARIFF_SUBS_TAP)
                    submitSubscriptionTariff(tariffModel)
                }
                else -> {
                    // Any other tariff type starts the ride like a fixed tariff, with no tap
                    // metric.
                    startRideWithRate(tariffModel)
                }
            }
            updateState { it.copy(isTariffsLoading = false) }
            // Runs after isTariffsLoading is cleared, so the 500 ms delay holds the IO coroutine
            // open but the loading flag is not kept.
            scheduleRefresh()
        }
    }

    private suspend fun sendVendorCityInfo() {
        val tsp = currentState.vehicleModel?.transport
        // Missing transport data becomes empty strings rather than stopping the action, so
        // OnLorroDorClicked is always emitted.
        val cityId = tsp?.cityId ?: ""
        val vendorId = tsp?.vendorId ?: ""
        emitSideEffect(RideSheetAction.OnLorroDorClicked(vendorId, cityId))
    }

    private fun sendTransportMetric(
        transport: Transport,
        event: AppMetricEvent,
        errorText: String = "",
        errorCode: String = "NONE"
    ) {
        // The logging body is TransportMetricLogger run on dispatcherIO. The defaults "" and
        // "NONE" are used for success and tap events, which have no error to report.
        viewModelScope.launch(
            dispatcherIO,
            block = TransportMetricLogger(event, transport, errorCode, errorText, this)
        )
    }

    private fun sendTariffTapMetric(type: String) {
        viewModelScope.launch(dispatcherIO) {
            appMetricLogger.logEvent(AppMetricEvent.TAP_BUTTON_TARIFF, mapOf("type" to type))
        }
    }

    private fun sendTransportCardMetrics(transport: Transport) {
        viewModelScope.launch(dispatcherIO) {
            // Logged before the metric is built, so the info log is written even if a later step
            // in this coroutine fails.
            logger.createInfoLog("Transport info successfully loaded")
                .withType("order")
                .withAction("fetch_transport_action")
                .withField("vehicle_id", transport.identifier)
                .send()
            // Normalises the plate for the metric: "s.ab-12 3" becomes "S.AB-12 3", loses the "S."
            // prefix and then its spaces and dashes, giving "AB123". Only one "S." and then one
            // "E." are removed, and in that order.
            val formattedNumber = transport.identifier.uppercase()
                .removePrefix("S.")
                .removePrefix("E.")
                .replace(" ", "")
                .replace("-", "")
            // An unknown battery level is reported as an empty string rather than omitted.
            val charge = transport.charge?.batteryPercent?.toString() ?: ""
            // Read when this coroutine runs. It is launched before updateState fills vehicle, so
            // geo_alert can report false for a freshly loaded card.
            val vehicle = currentState.vehicle
            val hasSubs = subscriptionInteractor.hasActiveSubscription()
            val tspMapper = TransportMapper
            appMetricLogger.logEvent(
                AppMetricEvent.TRANSPORT_CARD_VIEW,
                mapOf(
                    "transport_type" to transport.type,
                    "background_screen" to TransportMapper.screenName(backgroundScreen),
                    "transport_charge" to charge,
                    "transport_model" to transport.modelName,
                    "transport_number" to formattedNumber,
                    "geo_alert" to (vehicle?.isGeoAlertVisible ?: false),
                    "ts_card_with_active_subs" to hasSubs,
                    "ts_card_with_active_daily" to (transport.customerSolteTia != null),
                    "price_per_1_min_of_ride" to tspMapper.getPerMinuteRate(transport),
                    "price_per_fixed" to tspMapper.getFixedRate(transport),
                    "currency" to CurrencyByLocale.currencyFor(
                        tspMapper.getDebitText(transport)
                    )
                )
            )
        }
    }

    private fun updateSheetState(sheet: RideOption) {
        viewModelScope.launch {
            // Only marks which button shows loading. The reset happens later through onResume or
            // the scheduled refresh.
            updateState { it.copy(loadingButton = sheet) }
        }
    }

    private suspend fun submitBookingTariff(tariffModel: TariffModel) {
        val currentState = currentState
        val transport = currentState.vehicleModel?.transport
        val transportId = transport?.identifier
        // Missing city or vendor become empty strings, while a missing vehicle id or rate id
        // passes through as null.
        val cityId = transport?.cityId ?: ""
        val vendorId = transport?.vendorId ?: ""
        val rateId = tariffModel.rateId
        val type = tariffModel.tariffType
        val isFromQr = isFromQrOrManualCode()
        emitSideEffect(
            RideSheetAction.OnShowBrabeRoZalvaZo(
                vehicleId = transportId,
                tariffId = rateId,
                tariffType = type,
                isFromQr = isFromQr,
                isFromTransportSheet = !isFromQr,
                isSolteTiaBought = currentState.isSolteTiaBought,
                cityId = cityId,
                vendorId = vendorId
            )
        )
    }

    private suspend fun submitSubscriptionTariff(tariffModel: TariffModel) {
        val currentState = currentState
        val transport = currentState.vehicleModel?.transport
        val transportId = transport?.identifier
        val cityId = transport?.cityId ?: ""
        val vendorId = transport?.vendorId ?: ""
        val rateId = tariffModel.rateId
        val type = tariffModel.tariffType
        val fromQr = isFromQrOrManualCode()
        emitSideEffect(
            RideSheetAction.OnShowPlusZalvaZo(
                vehicleId = transportId,
                tariffId = rateId,
                tariffType = type,
                isFromQr = fromQr,
                isFromTransportSheet = !fromQr,
                isSolteTiaBought = currentState.isSolteTiaBought,
                cityId = cityId,
                vendorId = vendorId
            )
        )
    }

    /**
     * Loads the transport card at most once per ViewModel. Once vehicleModel is set, later
     * FetchTransport events only update backgroundScreen and re-run the CyviRio check.
     * backgroundScreen is assigned before the launch so that isFromQrOrManualCode() sees the new
     * screen inside the coroutine.
     */
    private fun onTransportSelected(
        identifier: String,
        screen: BackgroundScreen,
        referralCode: String
    ) {
        backgroundScreen = screen
        viewModelScope.launch(dispatcherIO) {
            // Runs before the early return, so the CyviRio logout check happens on every
            // FetchTransport, not only the first.
            checkCyviRioRequirement()
            // Guards on vehicle, which is filled from createVehicleView below. If a load fails, or
            // the vehicle is in an active status, vehicle stays null, so a later FetchTransport
            // loads it again.
            if (currentState.vehicle != null) return@launch
            // Reads backgroundScreen, which was assigned before this coroutine was launched.
            val fromQr = isFromQrOrManualCode()
            when (val apiResult = transportInteractor.getTransport(identifier, fromQr, referralCode)) {
                is ApiResult.ApiResultError -> {
                    val message = apiResult.message ?: ""
                    logger.createWarnLog(message)
                        .withType("order")
                        .withAction("fetch_transport_action")
                        .withField("vehicle_id", selectedTransportId)
                        .send()
                    val errMsg = apiResult.message
                    // The server text is shown only when a status code came with a non-blank
                    // message. For example, 404 with "Not found" shows "Not found", while a null
                    // status code or a blank message shows the generic transport load error.
                    if (apiResult.statusCode != null && errMsg != null && !errMsg.isBlank()) {
                        emitSideEffect(RideSheetAction.ShowErrorToast(StatusMessage.RedMessage(errMsg)))
                    } else {
                        emitSideEffect(RideSheetAction.ShowError(ResourceIds.transportLoadError))
                    }
                    // Every failed load closes the sheet after the error is shown.
                    dismissTransportSheet()
                }
                is ApiResult.ApiResultSuccess -> {
                    val transport = apiResult.data
                    sendTransportCardMetrics(transport)
                    if (transport.isRequiredCyviRio) {
                        // Awaited before the state is built, so the fringe flags it sets are
                        // already in currentState when showFringes is computed below.
                        loadFringeStatusData()
                    }
                    when (transport.status) {
                        // A vehicle that is waiting, being ordered or already ordered is not shown
                        // as a card. Its unlock code text is shown as a red toast and the state
                        // stays unfilled.
                        VehicleResponse.ActivityStatus.WAITING,
                        VehicleResponse.ActivityStatus.ORDERING,
                        VehicleResponse.ActivityStatus.ORDERED -> {
                            val unlockCode = transportInteractor.getUnlockCode(transport)
                            emitSideEffect(RideSheetAction.ShowErrorToast(StatusMessage.RedMessage(unlockCode)))
                        }
                        else -> {
                            // Stays "0" if the bonus request fails or returns no formatted
                            // bonuses, so the card never shows an empty balance.
                            var balance = "0"
                            when (val bonusResult = paymentRepository.getBonusesProfile(false)) {
                                is ApiResult.ApiResultSuccess -> {
                                    val bonusResponse = bonusResult.data as BonusesProfileResponse?
                                    balance = bonusResponse?.bonuses?.getFormatted() ?: "0"
                                }
                                else -> Unit
                            }
                            val showFringes = currentState.let { it.isCyviRioInfoFringeShown || it.isCyviRioWarningFringeShown }
                            val vehicleModel = vehicleViewMapper.createVehicleView(
                                transport = transport,
                                backgroundScreen = screen,
                                isCyviRioFringeVisible = showFringes
                            )
                            val vehicle = vehicleViewMapper.findVehicle(transport)
                            // vehicleModel receives findVehicle's result and vehicle receives the
                            // createVehicleView result. Other methods read vehicleModel.transport
                            // for ids, and they read vehicle for the geo alert and the load-once
                            // guard.
                            updateState {
                                it.copy(
                                    isLoading = false,
                                    vehicleModel = vehicle,
                                    vehicle = vehicleModel,
                                    balance = balance,
                                    referralCode = referralCode
                                )
                            }
                            val hasFringes = currentState.let { it.isCyviRioInfoFringeShown || it.isCyviRioWarningFringeShown }
                            // The padding event is skipped only for QR or manual-code entry with
                            // no fringe shown. For example, QrScan with a warning fringe still
                            // sends it, and any other screen always does.
                            if (hasFringes || (screen != BackgroundScreen.QrScan && screen != BackgroundScreen.ManualCode)) {
                                screenInteractor.onEvent(
                                    ChangeTransportSheetPadding(
                                        vehicleModel.isGeoAlertVisible,
                                        hasFringes
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun handleSheetChange() {
        viewModelScope.launch {
            // Same pattern as the other screen-opening taps: mark the button, emit the navigation
            // action, then wait 500 ms and launch the refresh.
            updateSheetState(RideOption.Help)
            emitSideEffect(RideSheetAction.OpenHelpScreen)
            scheduleRefresh()
        }
    }

    private fun processTariffSelection(tariffModel: TariffModel, skipAlert: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            // Saved before any check can stop this method, so ProcessLastSelectedTariff can replay
            // this tariff after a banner interrupts it.
            updateState { it.copy(lastClickedTariffModel = tariffModel) }
            val restrictionBanner = rentRestrictionsInteractor.getRestrictionBanner()
            // No banner is treated as Empty, which lets the tap continue to the card checks.
            val bannerMode = restrictionBanner?.restrictionType ?: BannerMode.Empty
            // The sync flag is set even if the banner below blocks the ride, so the next
            // FetchTransport can log out of CyviRio.
            if (rentRestrictionsInteractor.getCyviRioStatus() ==
                ProfileResponse.CyviRioStatus.VerificationRequired
            ) {
                updateState { it.copy(isNeedToSyncCyviRio = true) }
            }
            if (bannerMode == BannerMode.Block) {
                emitSideEffect(RideSheetAction.OnShowDraveRioSheet)
                return@launch
            }
            if (bannerMode == BannerMode.Alert && !skipAlert) {
                emitSideEffect(RideSheetAction.OnShowCyvoToSheet(false))
                return@launch
            }
            // If the places request fails, the card requirement counts as off and the tariff
            // proceeds without checking cards.
            val isCardVerified = when (val placesResult = placesRepository.getMyPlaces()) {
                is ApiResult.ApiResultSuccess -> {
                    val userPlaces = placesResult.data as UserPlacesResponse?
                    userPlaces?.enableBankCardVerification ?: false
                }
                else -> false
            }
            // Resulting paths: no card requirement gives the tariff; a requirement with at least
            // one visible card gives the tariff; a requirement with zero cards opens the card
            // picker, and the tap goes no further.
            if (!isCardVerified) {
                handleTariffSelection(tariffModel)
            } else {
                val cards = cardsInteractor.loadVisibleCards(false)
                if (cards.isEmpty()) {
                    emitSideEffect(RideSheetAction.ShowCardSelectSheet)
                } else {
                    handleTariffSelection(tariffModel)
                }
            }
        }
    }

    private fun setLoadingFlag() {
        viewModelScope.launch {
            // Later start and purchase actions pass this flag on as isSolteTiaBought.
            // startRideWithRateOrEmpty always passes false.
            updateState { it.copy(isSolteTiaBought = true) }
        }
    }

    private suspend fun loadFringeStatusData() {
        // The profile is refreshed first so the banner read next reflects current restrictions.
        rentRestrictionsInteractor.refreshProfile()
        val banner = rentRestrictionsInteractor.getRestrictionBanner()
        updateState {
            // Only one display type can match, so at most one fringe flag is true. A null banner
            // clears both flags and the alert text.
            val isWarningFringe = banner?.displayType == RentRestrictionAlert.DisplayType.WarningFringe
            val isInfoFringe = banner?.displayType == RentRestrictionAlert.DisplayType.InfoFringe
            it.copy(
                alertTextResId = banner?.textResId,
                isCyviRioWarningFringeShown = isWarningFringe,
                isCyviRioInfoFringeShown = isInfoFringe
            )
        }
    }

    private fun showAutoBookingState() {
        viewModelScope.launch {
            // Only closes the sheet; no state is changed.
            emitSideEffect(RideSheetAction.CloseSheet)
        }
    }

    private fun bookTransport(vehicleId: String, tariffModel: TariffModel) {
        viewModelScope.launch(dispatcherIO) {
            // Falls back to MapCoordinates.DEFAULT_COORDINATES when no position is available, so
            // the booking request is still sent.
            val coords = geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES
            val lat = coords.latitude
            val lon = coords.longitude
            updateSheetState(RideOption.Tariff(tariffModel))
            updateState { it.copy(isLoading = true) }
            when (val apiResult = orderingRepository.bookBike(vehicleId, lat, lon, currentState.referralCode)) {
                is ApiResult.ApiResultError -> {
                    val message = apiResult.message
                    // Matches substrings of the server message. "deposit_not_enough" opens the
                    // card picker and "debt_found" opens the debt screen; if both appear, only the
                    // card picker opens.
                    val isDeposit = message != null && "deposit_not_enough".toRegex().containsMatchIn(message)
                    val isDebt = message != null && "debt_found".toRegex().containsMatchIn(message)
                    when {
                        isDeposit -> emitSideEffect(RideSheetAction.ShowCardSelectSheet)
                        isDebt -> emitSideEffect(RideSheetAction.ShowDebt)
                    }
                    // The red toast is emitted on every booking error, after any sheet above, with
                    // an empty text when the message is null.
                    emitSideEffect(RideSheetAction.ShowErrorToast(StatusMessage.RedMessage(message ?: "")))
                    currentState.vehicleModel?.transport?.let {
                        sendTransportMetric(
                            it,
                            AppMetricEvent.BOOKING_ERROR,
                            apiResult.throwable?.message.toString(),
                            apiResult.statusCode.toString()
                        )
                    }
                    logger.createWarnLog("Something went wrong during transport booking with message:", message ?: "")
                        .withType("order")
                        .withAction("make_booking")
                        .withField("vehicle_id", vehicleId)
                        .send()
                }
                is ApiResult.ApiResultSuccess -> {
                    currentState.vehicleModel?.transport?.let {
                        sendTransportMetric(it, AppMetricEvent.BOOKING_SUCCESS)
                    }
                    val booking = apiResult.data
                    val activity = booking.activity
                    // Without an activity in the response, no booking timer action is emitted,
                    // although the success metric and log are still sent.
                    if (activity != null) {
                        showBookingTime(activity)
                    }
                    logger.createInfoLog("Transport successfully booked")
                        .withType("order")
                        .withAction("make_booking")
                        .withField("vehicle_id", vehicleId)
                        .send()
                }
            }
            // Cleared on both outcomes before the 500 ms refresh wait.
            updateState { it.copy(isLoading = false) }
            scheduleRefresh()
        }
    }

    private fun showBookingTime(bookingResponse: ActivityResponse) {
        viewModelScope.launch {
            // A missing booking time falls back to the current device time.
            val bookingsTime = bookingResponse.bookingsTime ?: Calendar.getInstance().time
            val allowableBookingTimeMinutes = bookingResponse.allowableBookingTimeMinutes
            emitSideEffect(RideSheetAction.OnBookClick(bookingsTime, allowableBookingTimeMinutes))
        }
    }

    private fun checkCyviRioStatus() {
        viewModelScope.launch {
            // Set before the status check, so every fringe tap leads to a logout check on the next
            // FetchTransport when a restriction exists.
            updateState { it.copy(isNeedToSyncCyviRio = true) }
            if (rentRestrictionsInteractor.getCyviRioStatus() == ProfileResponse.CyviRioStatus.VerificationRequired) {
                emitSideEffect(RideSheetAction.OpenCyviRioVerificationInfo)
            } else {
                // A null deeplink config counts as disabled, which picks OpenCyviRioLinking.
                val browserEnabled = (flagrConfigRepository.getCyviRioDeeplinkConfig())?.isEnabled == true
                if (browserEnabled) {
                    emitSideEffect(RideSheetAction.OpenCyviRioBrowserLinking)
                } else {
                    emitSideEffect(RideSheetAction.OpenCyviRioLinking)
                }
            }
        }
    }

    private fun handleCyviRioVerification() {
        viewModelScope.launch {
            if (rentRestrictionsInteractor.getCyviRioStatus() == ProfileResponse.CyviRioStatus.VerificationRequired) {
                // Unlike the fringe tap, the toast sets the sync flag only when verification is
                // required.
                updateState { it.copy(isNeedToSyncCyviRio = true) }
            }
            val banner = rentRestrictionsInteractor.getRestrictionBanner()
            val mode = banner?.restrictionType ?: BannerMode.Empty
            when (mode) {
                BannerMode.Block -> emitSideEffect(RideSheetAction.OnShowDraveRioSheet)
                // Passes true, where processTariffSelection passes false for the same sheet. Empty
                // or other modes emit nothing.
                BannerMode.Alert -> emitSideEffect(RideSheetAction.OnShowCyvoToSheet(true))
                else -> {}
            }
        }
    }

    private fun refreshLocationState() {
        viewModelScope.launch {
            // Waits for the previous delayed coroutine to stop, so it cannot act on the state
            // after the toggle below.
            locationJob?.cancelAndJoin()
            val was = currentState.isShownRealBattery
            updateState { it.copy(isShownRealBattery = !was) }
            // A delayed coroutine starts only when the real battery becomes visible. Switching
            // back before it fires cancels it through the join above.
            if (!was) {
                // Launched as a child of this coroutine, and a later long tap cancels it through
                // locationJob.
                locationJob = launch(block = DelayedResetStateLambda(this@TransportSheetViewModel))
            }
            emitSideEffect(RideSheetAction.Vibrate)
            // Runs LongTapEventLambda on dispatcherIO after the vibrate action, on every long tap
            // whichever way the toggle went.
            launch(dispatcherIO, block = LongTapEventLambda(this@TransportSheetViewModel))
        }
    }

    private fun resetTransportSheet() {
        viewModelScope.launch {
            updateSheetState(RideOption.Bonus)
            emitSideEffect(RideSheetAction.OpenBonusScreen)
            scheduleRefresh()
        }
    }

    private fun onResume() {
        viewModelScope.launch(dispatcherIO) {
            var balance: String? = null
            // Any failure or missing bonuses leaves balance null, and the state below turns that
            // into "0".
            when (val bonusResult = paymentRepository.getBonusesProfile(false)) {
                is ApiResult.ApiResultSuccess -> {
                    val bonusResponse = bonusResult.data as BonusesProfileResponse?
                    balance = bonusResponse?.bonuses?.getFormatted()
                }
                else -> Unit
            }
            // Starts a separate coroutine and does not wait for it, so hasActiveSubscription can
            // update after the balance does.
            loadSubscriptionStatus()
            updateState {
                it.copy(
                    balance = balance ?: "0",
                    isTariffsLoading = false,
                    loadingButton = RideOption.None
                )
            }
        }
    }

    private fun loadSubscriptionStatus() {
        viewModelScope.launch(dispatcherIO) {
            val hasActiveSubscription = subscriptionInteractor.hasActiveSubscription()
            updateState { it.copy(hasActiveSubscription = hasActiveSubscription) }
        }
    }

    private suspend fun scheduleRefresh() {
        // Suspends the calling coroutine, so any steps a caller places after this call run 500 ms
        // later.
        delay(500L)
        viewModelScope.launch(block = ResetTransportStateLambda(this))
    }

    private fun isFromQrOrManualCode(): Boolean {
        // True only for QrScan and ManualCode. This value sets isFromQr and the inverse
        // isFromTransportSheet in the start and purchase actions, and it is also sent to
        // getTransport.
        return backgroundScreen == BackgroundScreen.QrScan ||
                backgroundScreen == BackgroundScreen.ManualCode
    }
}
