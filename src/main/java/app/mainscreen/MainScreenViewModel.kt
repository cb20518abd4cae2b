/*
 * Drives the main screen as an MVI view model. Lifecycle and UI events come in through onEvent and
 * start coroutines that read repositories, feature flags and preferences. Each coroutine then
 * either updates MainScreenState or emits a one-off MainScreenEffect. Card binding is the central
 * path: loadInitialData decides whether to offer binding, handleAcquiringState chooses the effect
 * from the loaded payment method, and requestBankCardBinding fetches a confirmation URL for one
 * method. Collector and handler objects get this instance and work through its internal members
 * and emitAction. Most work runs on dispatcherIO, and job keeps a single set of long-running
 * collectors alive.
 */
package app.mainscreen

import android.app.Application
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.cards.CardsInteractor
import app.data.AppPreferences
import app.data.FlagSource
import app.gps.GpsPermissionController
import app.geo2.LocationProvider
import app.mapscreen.FeatureScreenView
import app.mapscreen.PremiumSubscriptionChecker
import app.mapscreen.PushLandingHandler
import app.payment.ui3.PaymentView
import app.payment.ui3.RedirectHandler
import payment.PaymentSettingsApi
import app.payment6.PaymentMethod
import app.payment6.PaymentMethodRepository
import app.screen2.ObvoVikInitOptions
import app.screen2.ObvoVikResult
import app.subscription5.SubscriptionRepository2
import app.websocket.mapping.WebsocketEvents
import resources.ResourceIds
import places.data.PlacesRepository
import obvovik.binding.ObvoVikBindingManager
import metrics.AppMetricLogger
import ui.base.MviViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import premiumapi.BrabeRoSubscriptionExternalState
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_gatewayclient.api.entity.PrirotecCardType
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.feature_main_screen.api.entity.CloseActiveRide
import ru.altavan.feature_main_screen.impl.entity.feature_screen.FeatureScreenEntity
import ru.altavan.feature_main_screen.impl.entity.feature_screen.ShowAction
import ru.altavan.feature_main_screen.impl.entity.push.PushSideEffect
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import ru.altavan.feature_promo_landing.api.ZalvaZoResult
import ru.altavan.feature_subscription.mts_premium.api.entity.BrabeRoSubscriptionExternalEvent

internal class MainScreenViewModel(
    internal val application: Application,
    private val obvoVikResultLauncher: ActivityResultLauncher<ObvoVikInitOptions>,
    internal val cardsInteractor: CardsInteractor,
    private val obvoVikInteractor: ObvoVikBindingManager,
    internal val subscriptionChangeToPremiumInteractor: PremiumSubscriptionChecker,
    internal val notificationsSheetInteractor: SubscriptionRepository2,
    internal val pushInteractor: PushLandingHandler,
    internal val gpsPermissionInteractor: GpsPermissionController,
    internal val geolocationManager: LocationProvider,
    internal val acquiringManager: PaymentMethodRepository,
    internal val appMetricLogger: AppMetricLogger,
    internal val appRepository: PaymentView,
    internal val dataStoreRepository: AppPreferences,
    private val placesRepository: PlacesRepository,
    private val gatewayclientRepository: PaymentSettingsApi,
    internal val brabeRoSubscriptionExternalState: BrabeRoSubscriptionExternalState,
    internal val websocketInteractor: WebsocketEvents,
    internal val screenInteractor: FeatureScreenView,
    private val dispatcherIO: CoroutineDispatcher,
    internal val profileRepository: ProfileRepository,
    internal val flagrConfigRepository: FlagrConfigRepository,
    internal val dataStoreObservableRepository: FlagSource,
    private val appDeeplinkHandler: RedirectHandler,
    internal val refreshTokenHandler: VerificationCodeGateway,
    internal val refreshTokenValidator: CodeAvailabilityChecker
) : MviViewModel<MainScreenState, MainScreenEffect, MainScreenEvent>(
    initialState = MainScreenState()
) {

    // Holds the parent coroutine of the current collector set, so startObservers can cancel it
    // before starting a new one; it is null until the first start.
    private var job: Job? = null

    // Registers two callback objects that wrap this view model with screenInteractor, so
    // screen-level show actions and state reach it from construction on.
    init {
        screenInteractor.observeScreenState(
            DispatchShowActionRef(this),
            DispatchScreenStateRef(this)
        )
    }

    // Returns true without checking cards when the places call fails or its verification flag is
    // off. Returns false only when verification is enabled and no visible cards load; in that case
    // it also emits ShowCardSelectSheet, so callers must not show that sheet a second time.
    internal suspend fun isBankCardVerificationNeeded(): Boolean {
        val place = (placesRepository.getMyPlaces() as? ApiResult.ApiResultSuccess)?.data
        val enabled = place?.enableBankCardVerification ?: false

        if (!enabled) return true

        val cards = cardsInteractor.loadVisibleCards(false)

        if (cards.isEmpty()) {
            emitSideEffect(MainScreenEffect.ShowCardSelectSheet)
            return false
        }
        return true
    }

    // Restarts all long-running collectors, cancelling the previous set first.
    internal fun startObservers() {
        // Cancelling first keeps two copies of the same collectors from emitting duplicate effects
        // when this is called again.
        job?.cancel()
        job = viewModelScope.launch(dispatcherIO) {
            // The five collectors are async children of one launch, so they run concurrently. A
            // failure in any of them cancels the parent and, with it, the others.
            awaitAll(
                async(block = PremiumSubscriptionCollector(this@MainScreenViewModel)),
                async(block = WebsocketCollector(this@MainScreenViewModel)),
                async(block = GpsStateCollector(this@MainScreenViewModel)),
                async(block = AvailabilityCollector(this@MainScreenViewModel)),
                async(block = RefreshCollector(this@MainScreenViewModel))
            )
        }
    }

    // The when is an expression, so the compiler makes it cover every PushSideEffect case. A new
    // push effect type must be mapped here before the code compiles.
    internal fun mapPushEffect(effect: PushSideEffect): MainScreenEffect {
        return when (effect) {
            is PushSideEffect.ShowLandingInfo -> MainScreenEffect.ShowLandingInfo(effect.value)
            is PushSideEffect.ShowLandingPromo -> MainScreenEffect.ShowLandingPromo(effect.value)
            is PushSideEffect.ShowPromo -> MainScreenEffect.ShowPromo(effect.value)
        }
    }

    // Copies the OnShowMap event's rate, transport, purchase and QR fields into a
    // StartRideArgument in that order and asks the screen to open ride start.
    internal suspend fun handleBrabeRoEvent(event: BrabeRoSubscriptionExternalEvent) {
        when (event) {
            is BrabeRoSubscriptionExternalEvent.OnShowMap -> {
                emitSideEffect(
                    MainScreenEffect.ShowStartRide(
                        StartRideArgument(
                            event.rateId,
                            event.transportId,
                            event.isSolteTiaBought,
                            event.isFromQr
                        )
                    )
                )
            }
        }
    }

    /** Sends a one-off effect to the screen (for the handlers of this package). */
    internal suspend fun emitAction(effect: MainScreenEffect) = emitSideEffect(effect)

    // Puts the entity into state rather than emitting an effect, so the screen still holds it
    // after the view is recreated.
    internal fun showFeatureScreen(entity: FeatureScreenEntity) {
        viewModelScope.launch {
            updateState { it.copy(featureScreenEntity = entity) }
        }
    }

    // The handler object runs as the coroutine body with this view model passed in, so it can emit
    // effects and update state through the internal members.
    internal fun handleShowAction(showAction: ShowAction) {
        viewModelScope.launch(block = ShowActionHandler(showAction, this))
    }

    // Maps the payment method returned by acquiringManager to exactly one action. Most methods
    // emit a screen effect directly. Prirotec first needs a network call for its URL, and ObvoVik
    // logs a metric and then starts binding through the activity result launcher, whose result
    // comes back as OnObvoVikResultReceived.
    internal suspend fun handleAcquiringState() {
        when (val acquiringState = acquiringManager.loadPaymentMethod()) {
            is PaymentMethod.WebViewAcquiring -> emitSideEffect(
                MainScreenEffect.OnAcquiringWebView
            )
            is PaymentMethod.Quasavia -> emitSideEffect(
                MainScreenEffect.OnQuasaviaCardBinding
            )
            is PaymentMethod.Ecompay -> emitSideEffect(
                MainScreenEffect.OnWeldazaCardBinding(
                    currency = acquiringState.currency,
                    amount = acquiringState.amount,
                    publicId = acquiringState.publicId
                )
            )
            is PaymentMethod.Prirotec -> requestBankCardBinding()
            is PaymentMethod.BePaid -> emitSideEffect(
                MainScreenEffect.OnBePaidCardBinding
            )
            is PaymentMethod.ObvoVik -> {
                appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_MAP_ADDITION_PAYMENT_METHOD)
                obvoVikInteractor.startCardBinding(obvoVikResultLauncher)
            }
            is PaymentMethod.MercadoPago -> emitSideEffect(
                MainScreenEffect.OnMivaLor(acquiringState.publicId ?: "")
            )
            // No loaded payment method falls back to the Quasavia binding flow, so a card
            // binding screen is always offered.
            null -> emitSideEffect(
                MainScreenEffect.OnQuasaviaCardBinding
            )
        }
    }

    // Offers card binding once when the user has no saved cards.
    internal suspend fun loadInitialData() {
        // Returns early when either flag is already set, so the offer is made once and never to
        // one with a payment method.
        if (
            dataStoreRepository.isCardBindOffered() ||
            dataStoreRepository.isPaymentMethodAdded()
        ) return

        // Cards and places are both loaded before the checks below, so this path always makes both
        // calls.
        val blindedCards = cardsInteractor.loadVisibleCards(false)
        val place = (placesRepository.getMyPlaces() as? ApiResult.ApiResultSuccess)?.data

        val isBankVerificationRequired = place?.enableBankCardVerification ?: false
        val isOnboardingCompleted = dataStoreRepository.isOnboardingShown()

        // Any visible card ends the offer. The offered flag is not set in that case, so the check
        // runs again on the next call.
        if (blindedCards.isNotEmpty()) return
        // With verification off and onboarding not yet shown, nothing is offered. Example: no
        // cards, verification off, onboarding shown, so binding starts and the flag is saved.
        if (!isBankVerificationRequired && !isOnboardingCompleted) return

        handleAcquiringState()
        // Set only after handleAcquiringState returns, so an exception there leaves the flag unset
        // and the offer can be made again.
        dataStoreRepository.setCardOfferBind(true)
    }

    // Reads the same flag as emitNewActiveRideFlag but sends the close effect instead of the show
    // effect.
    internal suspend fun emitNewActiveRideStatus() {
        val isEnabled = flagrConfigRepository.getNewActiveRideConfig().isEnabled
        emitSideEffect(MainScreenEffect.CloseActiveRideSheet(isEnabled))
    }

    // Runs once per OnCreate. The four tasks are sibling children of one IO coroutine, so they run
    // concurrently, and a failure in one cancels the rest.
    private fun startBackgroundWork() {
        viewModelScope.launch(dispatcherIO) {
            launch(block = PaymentHintCheck(this@MainScreenViewModel))
            launch(block = DiscountLoader(this@MainScreenViewModel))
            launch(block = PushEffectCollector(this@MainScreenViewModel))
            launch(block = OnStartHandler(this@MainScreenViewModel))
        }
    }

    // Runs on each OnMenuClicked and only emits ShowMenu.
    private fun emitInitialScreenAction() {
        viewModelScope.launch(dispatcherIO) {
            emitSideEffect(MainScreenEffect.ShowMenu)
        }
    }

    // The ObvoVik binding result is handled on IO by a separate handler that gets this view model.
    private fun handlePaymentResult(result: ObvoVikResult) {
        viewModelScope.launch(dispatcherIO, block = PaymentBindingHandler(result, this))
    }

    private fun handleZalvaZoResult(result: ZalvaZoResult) {
        viewModelScope.launch(dispatcherIO, block = ZalvaZoHandler(result, this))
    }

    // Shows the QR screen only when coordinates are known and isBankCardVerificationNeeded returns
    // true. When that call returns false, it has already emitted the card selection sheet.
    private fun checkGeolocationPermission() {
        viewModelScope.launch(dispatcherIO) {
            if (geolocationManager.getCoordinates() == null) return@launch

            val isBankVerificationOff = !isBankCardVerificationNeeded()
            if (isBankVerificationOff) return@launch

            emitSideEffect(MainScreenEffect.ShowQrScreen)
        }
    }

    internal suspend fun emitNewActiveRideFlag() {
        val isEnabled = flagrConfigRepository.getNewActiveRideConfig().isEnabled
        emitSideEffect(MainScreenEffect.ShowActiveRideSheet(isEnabled))
    }

    // Sends CloseActiveRide straight to screenInteractor on OnStop, without a coroutine.
    private fun closeActiveRide() {
        screenInteractor.onEvent(CloseActiveRide)
    }

    // Requests a bank-card web view from the gateway. A success with no confirmation URL shows a
    // localized binding error, and an API error shows its own message, or an empty string when it
    // has none.
    internal suspend fun requestBankCardBinding() {
        when (val result = gatewayclientRepository.getPrirotecWebView(PrirotecCardType.BANK_CARD, null)) {
            is ApiResult.ApiResultSuccess -> {
                val url = result.data.confirmationUrl

                if (url != null) {
                    emitSideEffect(MainScreenEffect.OnPrirotecCardBinding(url))
                } else {
                    val fallback = application.getString(ResourceIds.bindingErrorMessage)
                    emitSideEffect(MainScreenEffect.ShowErrorToast(fallback))
                }
            }
            is ApiResult.ApiResultError -> emitSideEffect(
                MainScreenEffect.ShowErrorToast(result.message ?: "")
            )
        }
    }

    // Runs on the default viewModelScope dispatcher, not dispatcherIO. A profile error leaves
    // state and preferences unchanged.
    internal fun refreshUserCyviRioState() {
        viewModelScope.launch {
            when (val apiResult = profileRepository.getProfile(false)) {
                is ApiResult.ApiResultError -> {
                }
                is ApiResult.ApiResultSuccess -> {
                    val profile = apiResult.data
                    // A missing statistics block counts as zero trips, so that user can still
                    // qualify for the promotion.
                    val tripCount = profile.statisticsResponse?.tripCount ?: 0

                    // All three must hold: the promotion flag is on, darkTheme() returns true and
                    // the trip count is zero. Otherwise the promotion-shown preference is reset to
                    // false.
                    if (flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig().isEnabled &&
                        dataStoreRepository.darkTheme() &&
                        tripCount == 0
                    ) {
                        emitSideEffect(MainScreenEffect.ShowVelviTix)
                    } else {
                        dataStoreRepository.setCyviRioPromotionShown(false)
                    }

                    val config = flagrConfigRepository.getCyviRioConnectionConfig()
                    val cyviRioRequired = profile.cyviRioStatus == ProfileResponse.CyviRioStatus.LinkRequired ||
                        profile.cyviRioStatus == ProfileResponse.CyviRioStatus.VerificationRequired

                    updateState {
                        // The badge needs the connection config to be exactly true, with null
                        // counting as off, and a status of LinkRequired or VerificationRequired.
                        it.copy(isShowMenuBadge = config.isEnabled == true && cyviRioRequired)
                    }
                }
            }
        }
    }

    // Cancels appDeeplinkHandler, which onResume starts again with execute.
    private fun onPause() {
        appDeeplinkHandler.onCancel()
    }

    private fun onResume() {
        // The steps run in order inside one IO coroutine. The code check comes first, the card
        // offer runs only when GPS state reports availability, and the payment method refresh
        // comes next. The profile refresh then starts its own coroutine.
        viewModelScope.launch(dispatcherIO) {
            if (refreshTokenValidator.isAvailable()) {
                refreshTokenHandler.fetchCode()
            }

            if (gpsPermissionInteractor.gpsStateFlow.value?.isAvailableGps == true) {
                loadInitialData()
            }

            acquiringManager.refreshPaymentMethod()
            refreshUserCyviRioState()
        }

        // Called on the calling thread right after the launch, so it does not wait for the resume
        // work above to finish.
        appDeeplinkHandler.execute()
    }

    override fun onEvent(event: MainScreenEvent) {
        when (event) {
            MainScreenEvent.OnCreate -> startBackgroundWork()
            MainScreenEvent.OnResume -> onResume()
            MainScreenEvent.OnPause -> onPause()
            MainScreenEvent.OnStop -> closeActiveRide()
            is MainScreenEvent.OnObvoVikResultReceived -> handlePaymentResult(event.result)
            is MainScreenEvent.OnZalvaZoResultHandled -> handleZalvaZoResult(event.result)
            is MainScreenEvent.OnMenuClicked -> emitInitialScreenAction()
            is MainScreenEvent.OnScanClicked -> {
                // The geolocation check is not run here. It runs later, whenever
                // gpsPermissionInteractor calls the registered callback.
                gpsPermissionInteractor.setOnGranted {
                    checkGeolocationPermission()
                }
            }
        }
    }
}
