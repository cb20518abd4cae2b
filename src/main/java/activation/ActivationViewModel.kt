/*
 * Runs a ride activation screen: it places a transport order, follows the ride's activity updates
 * and turns each update into a screen state or a navigation side effect. When the screen is
 * created, activateOrder launches a coroutine into job and then sends the order request. A
 * successful order moves the screen into Activation and starts a timeout. Activity updates reach
 * onActivityUpdate, which checks that the update is for this transport and then picks success,
 * error or no change by status. Error-screen buttons go through onButtonClick. Close and TryAgain
 * first park the transport at the current location.
 */
package activation

import app.activation3.ActivationErrorMapper
import androidx.lifecycle.viewModelScope
import ui.base.LegacyViewModel
import app.data.AppPreferences
import app.geo2.LocationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import app.ordering3.OrderingApi
import org.orbitmvi.orbit.syntax.Syntax
import app.rent.RentTransportUseCase
import app.rentstart.StartRideMapper
import resources.ResourceIds
import api.result.ApiResult
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.feature_main_screen.api.entity.CloseTransportSheet
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationError
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationScreenState
import app.fragment.callbacks.PayEventListener
import app.websocket.mapping.ActivityMapper
import app.websocket.mapping.WebsocketEvents

/**
 * The initial state takes its transport type from the argument and falls back to TransportType.NA
 * when there is no argument.
 */
internal class ActivationViewModel(
    internal val argument: ActivationArgument?,
    internal val websocketInteractor: WebsocketEvents,
    private val orderingRepository: OrderingApi,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
    private val geolocationManager: LocationProvider,
    private val startRideInteractor: RentTransportUseCase,
    private val appMetricLogger: AppMetricLogger,
    internal val activityMapper: ActivityMapper,
    private val orderErrorMapper: ActivationErrorMapper,
    private val featureScreenInteractor: PayEventListener,
    private val rentStartMapper: StartRideMapper,
    private val dispatcher: CoroutineDispatcher
) : LegacyViewModel<ActivationState, ActivationEffect, ActivationEvent>(
    ActivationState(
        type = argument?.type ?: TransportType.NA
    )
) {

    /**
     * Holds the coroutine that activateOrder launches with SubscribeActivitiesLambda. Each new
     * activation cancels and awaits the previous one before assigning the new one.
     */
    private var job: Job? = null

    /**
     * ToActiveRents and ReturnToMap both lead to openTransportSheet, so both buttons behave the
     * same.
     */
    override fun handleEvent(event: ActivationEvent) {
        when (event) {
            ActivationEvent.OnCreate -> activateOrder(argument?.promoCode)
            // Despite its name, cancelActivationTimer cancels job. The timeout started by
            // startActivationTimer runs in its own intent and is not stopped here.
            ActivationEvent.OnDestroy -> cancelActivationTimer()
            ActivationEvent.OnCloseClicked -> resetActivation()
            ActivationEvent.OnCheckOrder -> loadActivities()
            is ActivationEvent.OnButtonClick -> onButtonClick(event.button)
        }
    }

    /**
     * With no argument the type is null, so the default title is used. Only Bike and EBike get the
     * bike title.
     */
    private fun getTransportTitleRes() = when (argument?.type) {
        TransportType.Bike, TransportType.EBike -> ResourceIds.bikeTitle
        else -> ResourceIds.defaultTitle
    }

    private fun loadActivities() {
        intent {
            // Any result that is not ApiResultSuccess becomes null, and null is still passed on to
            // processEvent.
            val response = (orderingRepository.getActivities() as? ApiResult.ApiResultSuccess)?.data
            processEvent(response)
        }
    }

    private fun onButtonClick(button: ActivationError.Button) {
        when (button) {
            ActivationError.Button.Close -> onCloseClick()
            ActivationError.Button.ToActiveRents -> openTransportSheet()
            ActivationError.Button.ReturnToMap -> openTransportSheet()
            ActivationError.Button.ScanQr -> onScanQrClick()
            ActivationError.Button.ChangePaymentMethod -> onChangePaymentClick()
            ActivationError.Button.WithOutPromoCode -> onWithoutPromoClick()
            ActivationError.Button.ToSupport -> onSupportClick()
            ActivationError.Button.TryAgain -> onRetryClick()
        }
    }

    private fun onCloseClick() {
        withCurrentLocation(::sendCloseEvent)
    }

    private fun sendCloseEvent() {
        intent(transformer = SendSecondActionLambda())
    }

    /**
     * promoCode is the argument's code on first creation and null when the user retries without a
     * promo code.
     */
    private fun activateOrder(promoCode: String?) {
        intent {
            appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_ACTIVATION_V2)
            // The old job is cancelled and awaited before the replacement is launched. The new job
            // starts before the order request, so it is already running when the request returns.
            job?.cancelAndJoin()
            job = viewModelScope.launch(dispatcher, block = SubscribeActivitiesLambda(this@ActivationViewModel))
            // This flag is saved before the order is sent, so it is stored even if ordering later
            // fails.
            dataStoreRepository.saveNeedToShowLastActiveRideFirstly(true)
            reduce { state.copy(screenState = ActivationScreenState.Order(getTransportTitleRes())) }
            // With no argument or no tariffId the intent stops here. The screen stays in the Order
            // state and no request is sent.
            val args = argument ?: return@intent
            val tariffId = args.tariffId ?: return@intent
            val result = startRideInteractor.orderTransport(
                rateId = tariffId,
                type = args.type,
                identifier = args.transportId,
                location = MapCoordinatesModel(
                    latitude = args.location.latitude,
                    longitude = args.location.longitude
                ),
                isInsuranceEnabled = args.isInsuranceEnabled,
                isQrScanned = args.isFromQr,
                referralCode = args.referralCode,
                promoCode = promoCode,
                isWelviRexTurnedOn = args.isWelviRexTurnedOn
            )
            when (result) {
                is ApiResult.ApiResultError -> reduce { state.withDefaultError() }
                is ApiResult.ApiResultSuccess -> {
                    val response = result.data
                    // A succeeded value of false or null both count as failure. The response then
                    // goes to orderErrorMapper to pick the error.
                    if (response.succeeded != true) {
                        reduce {
                            state.copy(
                                screenState = ActivationScreenState.Error(
                                    orderErrorMapper.toActivationError(response)
                                )
                            )
                        }
                    } else {
                        reduce { state.copy(screenState = ActivationScreenState.Activation) }
                        // The timer is started only after the state is set to Activation, because
                        // the timer checks for that state when its delay ends.
                        startActivationTimer()
                    }
                }
            }
        }
    }

    private fun cancelActivationTimer() {
        viewModelScope.launch(dispatcher) {
            job?.cancelAndJoin()
        }
    }

    /**
     * If argument is null, only updates whose vehicleIdentifier is also null get past the first
     * check.
     */
    internal suspend fun Syntax<ActivationState, ActivationEffect>.onActivityUpdate(
        response: ActivityResponse
    ) {
        if (response.vehicleIdentifier != argument?.transportId) return
        // The map location is updated for every matching update, before its status is checked,
        // including ORDERING and NA.
        reduce { state.copy(mapInitialLocation = response.location) }
        when (response.status) {
            ActivityStatus.ORDERED -> handleLockType(response)
            ActivityStatus.BOOKING -> reduce { state.withDefaultErrorStatus() }
            // ORDERING and NA leave the screen as it is, so the activation timeout can still turn
            // it into an error.
            ActivityStatus.ORDERING, ActivityStatus.NA -> {}
            else -> processOrderResponse(response)
        }
    }

    private suspend fun Syntax<ActivationState, ActivationEffect>.processOrderResponse(
        response: ActivityResponse
    ) {
        // An update that carries order statistics is ignored. Without them the screen shows the
        // default error and a rent failure is logged.
        if (response.order?.statistics != null) return

        reduce { state.withDefaultErrorOrder() }
        startRideInteractor.logRentFailure(
            argument?.type ?: TransportType.NA,
            argument?.transportId
        )
    }

    private fun ActivationState.withDefaultErrorStatus() = copy(
        screenState = ActivationScreenState.Error(ActivationError.Default)
    )

    private fun ActivationState.withDefaultErrorOrder() = copy(
        screenState = ActivationScreenState.Error(ActivationError.Default)
    )

    private fun ActivationState.withDefaultError() = copy(
        screenState = ActivationScreenState.Error(ActivationError.Default)
    )

    private suspend fun Syntax<ActivationState, ActivationEffect>.handleLockType(
        response: ActivityResponse
    ) {
        // The mapped lock type is null when the response has no lockType. null then counts as "not
        // Code" further down.
        val lockType = response.lockType?.let {
            rentStartMapper.mapLockType(it, argument?.type ?: TransportType.NA)
        }
        reduce { state.withSuccessState(lockType, response) }
        // The success state is shown even when argument or transportId is missing. In that case no
        // rent success is logged and no reset is scheduled.
        val args = argument ?: return
        val transportId = args.transportId ?: return
        startRideInteractor.logRentSuccess(
            argument.type ?: TransportType.NA,
            argument.startType,
            transportId,
            argument.startTime
        )
        // For a Code lock the success screen stays up, showing lockCode. For any other lock, or
        // none, the screen resets after 1.5 seconds.
        if (lockType != LockType.Code) {
            delay(1500L)
            resetActivation()
        }
    }

    private fun ActivationState.withSuccessState(
        lockType: LockType?,
        activityResponse: ActivityResponse
    ) = copy(
        screenState = ActivationScreenState.Success,
        lockType = lockType,
        lockCode = activityResponse.lockCode
    )

    private fun onRetryClick() {
        withCurrentLocation(::retryActivation)
    }

    private fun retryActivation() {
        intent(transformer = ActivationArgumentLambda(this))
    }

    /**
     * Accepts any value, including null from loadActivities. All handling is done by
     * ActivityResponseLambda.
     */
    internal suspend fun processEvent(data: Any?) {
        intent(transformer = ActivityResponseLambda(data, this))
    }

    // Shows the default error if the ride is still activating after the configured timeout.
    private fun startActivationTimer() {
        intent {
            val timingTimeout = flagrConfigRepository.getActivationTimeConfig().cancelTimingSeconds
            // For example, a cancelTimingSeconds of 30 becomes a 30000 ms delay. A missing value
            // becomes 0, so the check runs at once.
            delay(((timingTimeout ?: 0) * 1000).toLong())
            // If a success, an error or a reset has already replaced Activation, the timeout does
            // nothing.
            if (state.screenState != ActivationScreenState.Activation) return@intent
            reduce { state.withDefaultError() }
        }
    }

    private fun openTransportSheet() {
        // The listener is told to close the sheet for this transport before the ShowMap effect is
        // posted. The effect falls back to TransportType.NA.
        featureScreenInteractor.onEvent(CloseTransportSheet(argument?.transportId))
        intent {
            postSideEffect(ActivationEffect.ShowMap(argument?.type ?: TransportType.NA))
        }
    }

    private fun resetActivation() {
        intent(transformer = SendDataActionLambda())
    }

    private fun onScanQrClick() {
        intent(transformer = SendTwoActionsLambda())
    }

    private fun onSupportClick() {
        intent(transformer = SendThirdActionLambda())
    }

    /**
     * Both callers pass a function that starts its own intent, so action runs only after
     * parkTransport returns. The result of parkTransport is not checked.
     */
    private fun withCurrentLocation(action: () -> Unit) {
        intent {
            // When no coordinates are available, the parking request uses
            // MapCoordinates.DEFAULT_COORDINATES.
            val currentLocation = geolocationManager.getCoordinates()
                ?: MapCoordinates.DEFAULT_COORDINATES

            // Without a transportId, neither parking nor action happens, so Close and TryAgain do
            // nothing.
            val transportId = argument?.transportId ?: return@intent
            orderingRepository.parkTransport(
                id = transportId,
                location = MapCoordinatesModel(
                    currentLocation.latitude,
                    currentLocation.longitude
                )
            )
            action()
        }
    }

    private fun onChangePaymentClick() {
        intent(transformer = SendFirstActionLambda())
    }

    /**
     * Repeats the full activation flow, so the screen metric is logged again and job is restarted.
     */
    private fun onWithoutPromoClick() {
        // Activates again without a promo code.
        activateOrder(null)
    }

    private companion object
}
