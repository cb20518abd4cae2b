/*
 * Turns activity lifecycle events into app-level work and emits ScreenEffects for the UI. That
 * work covers logging, starting and stopping geolocation, websocket reconnection, and collecting
 * deeplink and bank-processing streams. onEvent sends each ScreenEvent to a private handler.
 * InitData installs the GPS permission callback and starts the deeplink collector. Start launches
 * the bank-processing collector and the reconnect job, and Stop cancels both. Deeplinks are routed
 * by type: some become effects directly, while others need a network lookup first and show a
 * failure toast when that lookup returns an error.
 */
package ru.altavan.app.presentation

import android.Manifest
import android.app.Application
import app.util3.PermissionUtils
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import ui.base.LegacyViewModel
import app.fragment.callbacks.PayEventListener
import app.cards.CardsInteractor
import app.config.UserSessionStorage
import app.deeplink.presentation.DeeplinkEventSource
import featuretoggle.FeatureToggler
import geolocation2.LocationSource2
import app.gps.GpsPermissionController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import geo.location.GeoLocationProvider
import metrics.AppMetricLogger
import store.launchStore
import store.sendEffect
import app.placeholder.EmptyMarker
import powerbank.station.SollaTraPromoService
import app.data.AppPreferences
import resources.ResourceIds
import ru.altavan.app.App
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending
import ru.altavan.base_websocket.impl.WebsocketConnection
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument
import app.transport.TransportRepository
import app.websocket.mapping.WebsocketEvents

class AppViewModel(
    private val logger: Logger,
    private val application: Application,
    private val loggerFlagsManager: LoggerFlagsManager,
    private val geolocationController: LocationSource2,
    private val websocketController: WebsocketConnection,
    private val websocketInteractor: WebsocketEvents,
    private val cardsInteractor: CardsInteractor,
    internal val featureTogglerInteractor: FeatureToggler,
    internal val encryptedSettingsRepository: UserSessionStorage,
    internal val geoLocationInteractor: GeoLocationProvider,
    private val appMetricLogger: AppMetricLogger,
    internal val gpsPermissionInteractor: GpsPermissionController,
    private val deeplinkEventSource: DeeplinkEventSource,
    private val transportInteractor: TransportRepository,
    private val powerStationsInteractor: SollaTraPromoService,
    private val featureScreenInteractor: PayEventListener,
    private val dataStoreRepository:AppPreferences
) : LegacyViewModel<EmptyMarker, ScreenEffect, ScreenEvent>(EmptyMarker()) {

    /**
     * Collects websocket bank-processing results; on every Start the previous job is cancelled and
     * joined before it is replaced, and Stop cancels and joins it.
     */
    private var primaryJob: Job? = null
    /**
     * Follows the same cancel-and-join lifecycle as primaryJob.
     */
    private var secondaryJob: Job? = null
    /**
     * Deeplink collector; it is cancelled without joining and relaunched on every InitData, so a
     * recreated activity replaces the running collector rather than adding another.
     */
    private var eventsJob: Job? = null

    /**
     * Only a fresh start without saved state logs app_open, so restoring after recreation is not
     * logged as an opening; the callback and collector below are set up on every call.
     */
    private fun onActivityCreated(isSavedInstanceState: Boolean) {
        if (!isSavedInstanceState) {
            launchStore {
                logger
                    .createInfoLog("The application single activity created")
                    .withAction("app_open")
                    .withType("app")
                    .send()
            }
        }

        // Each permission result becomes a RequestGeoPermission effect carrying the GPS state and
        // both UI flags unchanged.
        gpsPermissionInteractor.setOnResult { event ->
            launchStore {
                sendEffect(ScreenEffect.RequestGeoPermission(event.gpsState, event.alwaysFullScreen, event.isToastClicked))
            }
        }
        restartEventCollector()
    }

    /**
     * Returns silently unless the Application is App with a recorded start time; otherwise it logs
     * the elapsed time, e.g. start 1000 ms and now 1450 ms gives value_ms "450".
     */
    private fun logColdStart() {
        val app = application as? App ?: return
        val startTime = app.startTimeMillis ?: return
        launchStore {
            logger
                .createInfoLog("ColdStart")
                .withAction("cold_start_first_frame_drawn")
                .withField(
                    "value_ms",
                    (System.currentTimeMillis() - startTime).toString()
                )
                .send()
        }

        // Runs in its own coroutine, independent of the log above, and resets the animation-shown
        // flag on each SplashShown.
        viewModelScope.launch {
            dataStoreRepository.setAnimationShown(false)
        }
    }

    /**
     * After the stopped flag is set, both jobs are cancelled and joined, so no bank result is
     * handled once this coroutine has finished.
     */
    private fun stopAppSession() {
        launchStore {
            websocketController.connect()
            loggerFlagsManager.setIsAppWasStopped(true)

            primaryJob?.cancelAndJoin()
            secondaryJob?.cancelAndJoin()
        }
    }

    private suspend fun handleBankProcessingResult(
        socketResult: WebsocketBankProcessingPending
    ) {
        // Cards are reloaded before the toast so the list reflects the processed payment; a null
        // isSuccess counts as failure.
        cardsInteractor.loadCards(false)
        showPaymentResult(
            isSuccess = socketResult.isSuccess == true,
            cardType = socketResult.cardType,
            errorMessage = socketResult.errorMessage
        )
    }

    private fun openMosDeeplink(deeplinkEvent: DeeplinkEvent.CyviRio) {
        launchStore {
            sendEffect(ScreenEffect.ShowCyviRioScreen(deeplinkEvent.code))
        }
    }

    /**
     * Looks up the power bank by its QR number; on success the station data is wrapped with the
     * flag true for the rent-start screen.
     */
    private fun openPowerBankDeeplink(bank: DeeplinkEvent.PowerBank) {
        launchStore {

            val result = powerStationsInteractor.getSollaTraByQr(bank.number)
            when (result) {
                is ApiResult.ApiResultError -> sendEffect(
                    ScreenEffect.ShowFailToast(message = result.message.orEmpty())
                )

                is ApiResult.ApiResultSuccess -> {
                    sendEffect(
                        ScreenEffect.ShowPbRentStart(
                            sollaTraArgument = SollaTraArgument(
                                result.data,
                                true
                            )
                        )
                    )
                }
            }

        }
    }

    /**
     * The card-type title is the toast text; on failure a server errorMessage takes precedence,
     * e.g. SberPay with a null message shows the SberPay title in a fail toast.
     */
    private fun showPaymentResult(
        isSuccess: Boolean,
        cardType: WebsocketBankProcessingPending.CardType?,
        errorMessage: String?
    ) {
        launchStore {
            val toastMessage = getCardTypeTitle(cardType)

            val toastEffect = if (isSuccess) {
                ScreenEffect.ShowSuccessToast(toastMessage)
            } else {
                ScreenEffect.ShowFailToast(errorMessage ?: toastMessage)
            }

            sendEffect(toastEffect)
        }
    }

    private fun openTransportDeeplink(event: DeeplinkEvent.Transport) {
        launchStore {
            val result = transportInteractor.getTransportByNfc(event.number, event.fromNfc)
            when (result) {
                is ApiResult.ApiResultError -> {
                    sendEffect(ScreenEffect.ShowFailToast(message = result.message.orEmpty()))
                }

                is ApiResult.ApiResultSuccess -> {
                    // Success emits no effect here; the sheet request goes through
                    // featureScreenInteractor with NFC as background screen, and a missing
                    // location sends -1.0 for both coordinates.
                    featureScreenInteractor.onEvent(
                        ShowTransportSheet(
                            result.data.identifier,
                            event.referralCode,
                            BackgroundScreen.NFC,
                            result.data.location?.latitude ?: -1.0,
                            result.data.location?.longitude ?: -1.0
                        )
                    )
                }
            }
        }
    }

    /**
     * Pause and resume are paired: pause sets the paused flag and stops geolocation, resume starts
     * it again.
     */
    private fun onPause() {
        launchStore {
            loggerFlagsManager.setIsAppWasPaused(true)
            geolocationController.stop()

            logger.createInfoLog("The application was minimized by the user")
                .withAction("app_minimized")
                .withType("app")
                .send()
        }
    }

    private fun onResume() {
        launchStore {
            geolocationController.start()

            logger.createInfoLog("The application was maximized by the user")
                .withAction("app_maximized")
                .withType("app")
                .send()
        }
    }

    private fun onStart() {
        launchStore {
            // Cancelling and joining before reassigning ensures the previous collector has
            // finished before a new one begins collecting.
            primaryJob?.cancelAndJoin()
            // collect suspends until the flow completes or the job is cancelled, so this job lives
            // until the next Start or Stop.
            primaryJob = viewModelScope.launch {
                websocketInteractor.bankProcessingPending
                    .collect { handleBankProcessingResult(it) }
            }

            secondaryJob?.cancelAndJoin()
            // This job reconnects the websocket for the time between Start and Stop.
            secondaryJob = viewModelScope.launch {
                websocketController.reconnect()
            }
        }
    }

    private fun restartEventCollector() {
        eventsJob?.cancel()
        // Runs on the Main dispatcher; awaitAll over a single async simply waits for that one
        // collector.
        eventsJob = viewModelScope.launch(Dispatchers.Main) {
            awaitAll(
                async {
                    deeplinkEventSource.events
                        .collect { event -> processDeeplink(event) }
                },
            )
        }
    }

    /**
     * The three specific handlers each launch their own store coroutine; any other event type is
     * passed whole to ShowDeepLinkScreen.
     */
    private fun processDeeplink(deeplinkEvent: DeeplinkEvent) {
        launchStore {
            when (deeplinkEvent) {
                is DeeplinkEvent.CyviRio -> openMosDeeplink(deeplinkEvent)
                is DeeplinkEvent.PowerBank -> openPowerBankDeeplink(deeplinkEvent)
                is DeeplinkEvent.Transport -> openTransportDeeplink(deeplinkEvent)
                else -> sendEffect(ScreenEffect.ShowDeepLinkScreen(deeplinkEvent))
            }
        }
    }

    /**
     * Only SberPay and TinkoffPay map to string resources; null and any other type yield an empty
     * string.
     */
    private fun getCardTypeTitle(cardType: WebsocketBankProcessingPending.CardType?): String =
        when (cardType) {
            WebsocketBankProcessingPending.CardType.SberPay -> application.getString(ResourceIds.card_type_sber_pay)
            WebsocketBankProcessingPending.CardType.TinkoffPay -> application.getString(ResourceIds.card_type_tinkoff_pay)
            else -> ""
        }

    private fun onLocationPermissionChanged(
        isProviderEnabled: Boolean,
        isPermissionGranted: Boolean
    ) {
        // LocationCheckRunner receives both flags and this view model, and it runs independently
        // of the coroutine below.
        viewModelScope.launch(block = LocationCheckRunner(isProviderEnabled, isPermissionGranted, this))
        // Geolocation is always stopped first, then restarted only when all three checks pass;
        // e.g. provider on and the event reporting permission granted, but ACCESS_FINE_LOCATION
        // not held, leaves it stopped.
        viewModelScope.launch {
            val hasLocationPermission = PermissionUtils.hasPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)
            geolocationController.stop()
            if (isProviderEnabled && isPermissionGranted && hasLocationPermission) {
                geolocationController.start()
            }
        }
    }

    /**
     * The when is an expression over every ScreenEvent case, so each handler's Unit result becomes
     * the return value.
     */
    override fun onEvent(event: ScreenEvent) = when (event) {
        is ScreenEvent.InitData -> onActivityCreated(event.isSavedInstanceState)
        is ScreenEvent.GpsStateChange -> onLocationPermissionChanged(
            event.isProviderEnabled,
            event.isPermissionGranted,
        )

        ScreenEvent.Resume -> onResume()
        ScreenEvent.Pause -> onPause()
        ScreenEvent.Start -> onStart()
        ScreenEvent.Stop -> stopAppSession()
        ScreenEvent.SplashShown -> logColdStart()
    }

    private companion object
}
