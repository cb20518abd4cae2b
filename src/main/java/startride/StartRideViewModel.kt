/*
 * Runs a start-ride sheet on an Orbit-style state container. OnFetchData loads the card, points,
 * insurance flag, transport, rates, tariff packages and promo codes into StartRideState. Each
 * other event in onEvent goes to a private handler, and most handlers hand their work to a
 * transformer object. A start attempt runs through canStartRide, which checks the click flag, the
 * active-order limit and GPS, and may show the RenvaRa dialog; that ends the attempt, and
 * OnRenvaRaCompleted later resumes it through onInsuranceResult. Handlers share only the container
 * state and timeClickStartRide.
 */
package startride

import android.app.Application
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.cashback.data.WelviRexRepository
import app.counter.CountSource
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.gps.GpsPermissionController
import app.preferences.AppSettingsStore
import app.rent.RentTransportUseCase
import app.rentstart.StartRideMapper
import app.sorting.TariffDataSource
import app.tariff3.LorroDorApi
import app.transport.TransportRepository
import feature.InsuranceCoverageFeature
import kotlinx.coroutines.flow.collectLatest
import metrics.AppMetricLogger
import org.orbitmvi.orbit.syntax.Syntax
import promocode3.DiscountPromocodesInteractor
import promocode3.PowerbankEventType
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorDetailsArgument
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RenvaRaArgument
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.StartRideScreenState
import ru.altavan.feature_new_start_ride.impl.presentation.entity.TariffType
import ui.base.LegacyViewModel

/**
 * Starts from a default StartRideState and loads nothing until OnFetchData arrives. Several
 * handlers build transformers that receive this view model.
 */
class StartRideViewModel(
    private val baseOrderingInteractor: CountSource,
    private val startRideArgument: StartRideArgument,
    private val startRideInteractor: RentTransportUseCase,
    private val transportInteractor: TransportRepository,
    private val lorroDorInteractor: LorroDorApi,
    private val geolocationManager: LocationProvider,
    internal val dataStoreRepository: AppPreferences,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val application: Application,
    internal val appMetricLogger: AppMetricLogger,
    private val cardInteractor: CardsInteractor,
    private val pushWooshEventsRepository: AppSettingsStore,
    internal val discountPromocodesInteractor: DiscountPromocodesInteractor,
    private val welviRexRepository: WelviRexRepository,
    private val gpsPermissionInteractor: GpsPermissionController,
    private val rentStartMapper: StartRideMapper,
    private val tariffsSortingManager: TariffDataSource,
    private val logger: Logger,
) : LegacyViewModel<StartRideState, RideSheetEffect, StartRideEvent>(StartRideState()) {

    /**
     * Holds the time of the latest startRide call. It is written before canStartRide runs, so
     * rejected attempts also overwrite it. The value is passed into ActivationArgument and stays
     * null until the first attempt.
     */
    private var timeClickStartRide: Long? = null

    /**
     * Persists the choice first and then mirrors it into state. Storage is therefore written even
     * if the reduce never runs.
     */
    private fun changeWelviRexStatus(isEnabled: Boolean) {
        intent {
            dataStoreRepository.setWelviRexEnabled(isEnabled)
            reduce { state.copy(isWelviRexTurnedOn = isEnabled) }
        }
    }

    /**
     * collectLatest keeps this intent's coroutine alive for as long as the flow emits, and it
     * hands every value to InsuranceFlagCollector together with the current syntax.
     */
    private fun observeInsuranceFlag() {
        intent {
            dataStoreRepository.getInsuranceFlagFlow().collectLatest(InsuranceFlagCollector(this))
        }
    }

    private fun loadWelviRexPoints() {
        intent {
            // When not applicable, welviRexBalance keeps whatever value the state already holds.
            if (!startRideInteractor.isWelviRexApplicable()) return@intent
            val points = welviRexRepository.refreshPoints(false)
            reduce { state.copy(welviRexBalance = points) }
        }
    }

    /**
     * Decides which promo code goes into the activation. Examples: a Perminute rate with
     * isDailyActive gives ""; a Perminute rate without it keeps selectedPromocode; a MinutePackage
     * rate gives ""; a null rate fails both checks and keeps selectedPromocode.
     */
    private fun getPromocodeForRate(currentRate: RateView?, selectedPromocode: String): String {
        if (currentRate?.tariffType == TariffType.Perminute && currentRate.isDailyActive) {
            return ""
        }
        if (currentRate?.tariffType == TariffType.MinutePackage) {
            return ""
        }
        return selectedPromocode
    }

    /**
     * Returns the stored transport promo only if the list holds it and it is neither burned nor in
     * use. If the stored text matches no entry, the result is "".
     */
    private suspend fun getPromocodeForActiveTariff(promoCodes: List<BelvaNoView>): String {
        val selectedPromocode = discountPromocodesInteractor.getPromoText(PowerbankEventType.Transport)

        val promo = promoCodes.firstOrNull {
            it.promoCode == selectedPromocode && !it.isBurn && !it.inUse
        }?.promoCode

        return promo.orEmpty()
    }

    /**
     * Reads the first stack frame of the receiver. For a Throwable created in place, that frame is
     * where it was constructed. An empty stack trace makes let yield null, and toString then
     * produces the text "null".
     */
    private fun Throwable.getSourceInfo(): String =
        stackTrace.firstOrNull()?.let { element ->
            "Source: " + element.fileName + ":" + element.methodName + ":" + element.lineNumber
        }.toString()

    private suspend fun Syntax<StartRideState, RideSheetEffect>.loadAbonementsFlag() {
        val withAbonements = startRideInteractor.isAbonementsEnabled()
        reduce { state.copy(withAbonements = withAbonements) }
    }

    /**
     * The card, points and insurance-flag loads are started before the main intent and are not
     * awaited by it. Every early return below skips loadPromocodes, the only step that sets
     * screenState to DEFAULT.
     */
    private fun startBaseInitialization() {
        getActiveCard(true)
        loadWelviRexPoints()
        observeInsuranceFlag()
        intent {
            loadAbonementsFlag()

            val transportResult = transportInteractor.getTransport(
                startRideArgument.transportId,
                startRideArgument.isFromQr,
                startRideArgument.referralCode,
            )
            // A failed transport load leaves the rates and the screen state untouched and emits no
            // effect.
            if (transportResult !is ApiResult.ApiResultSuccess) return@intent
            val transport = transportResult.data

            val transportModel = transportInteractor.getTransportModel(transport.modelId) ?: return@intent
            val vehicle = Vehicle(transport, transportModel)
            startRideInteractor.logRateSelected(vehicle, startRideArgument.rateId)
            val hasSolteTia =
                startRideInteractor.isSolteTiaAvailable(vehicle.transport, startRideArgument.isSolteTiaBought)
            // A missing minute-packets config turns both flags off.
            val isPurchasingOn = flagrConfigRepository.getMinutePacketsConfig()?.isPurchasingOn ?: false
            val isUsersMinutesOn = flagrConfigRepository.getMinutePacketsConfig()?.isUsersMinutesOn ?: false
            val welviRexConfig = flagrConfigRepository.getWelviRexConfig()

            // A failed package request is treated the same as the feature being off. The success
            // wrapper is kept so that its data can be read below.
            val tariffPackages = if (isUsersMinutesOn) {
                val tariffPackagesResult = lorroDorInteractor.getMyTariffPackages(forceUpdate = false)
                if (tariffPackagesResult is ApiResult.ApiResultSuccess) tariffPackagesResult else null
            } else {
                null
            }

            // This flag is nullable. Only an explicit true enables the option in the reduce below.
            val isWelviRexEnabled = flagrConfigRepository.getWelviRexRidePaymentConfig()?.welviRexEnabled
            val isWelviRexAvailable = startRideInteractor.hasActiveMtsPrime()

            // Checks the abonements flag again here instead of reading state.withAbonements, which
            // was set just above.
            val abonements = if (startRideInteractor.isAbonementsEnabled()) {
                val abonementsResult = startRideInteractor.loadAbonements()
                if (abonementsResult is ApiResult.ApiResultSuccess) abonementsResult.data else null
            } else {
                null
            }

            // Maps each tariff entry of the transport to a RateView. A transport with no rate map
            // gives null, which leads to the Finish effect below.
            val rates = vehicle.transport.rate?.entries?.map { rate ->
                val rateModel = rentStartMapper.toRateModel(startRideInteractor.hasActiveSubscription(), rate)
                rentStartMapper.buildStartRateView(
                    rateModel,
                    application,
                    vehicle,
                    hasSolteTia,
                    startRideInteractor.hasActiveSubscription(),
                    isWelviRexAvailable,
                    abonements,
                    welviRexConfig,
                )
            }
            if (rates.isNullOrEmpty()) {
                postSideEffect(RideSheetEffect.Finish)
                return@intent
            }

            val allRates = mutableListOf<RateView>()
            var lorroDorViews: List<LorroDorMyView> = emptyList()
            allRates.addAll(rates)

            // Packages count only if at least one entry is available in the current city. Null
            // entries make any() yield null, which fails the == true check.
            val isTariffPackagesAvailable =
                tariffPackages?.data?.entries?.any { it.isAvailableInCurrentCity == true } == true
            if (tariffPackages != null && isTariffPackagesAvailable) {
                // The tariff package rate goes first and replaces the per-minute rate
                allRates.add(
                    0,
                    rentStartMapper.toRateView(
                        application,
                        vehicle,
                        tariffPackages.data.sumOfAvailableMinutes ?: 0,
                        rates.firstOrNull { it.tariffType == TariffType.Perminute },
                    ),
                )
                allRates.removeIf { it.tariffType == TariffType.Perminute }
                // All entries are mapped into views, including entries that are not available in
                // the current city.
                val entries = tariffPackages.data.entries
                if (entries == null) {
                    postSideEffect(RideSheetEffect.Finish)
                    return@intent
                }
                lorroDorViews = entries.map { rentStartMapper.toLorroDorView(it) }
            }

            // Keeps only the rates whose activation-state name the sorting source accepts. A rate
            // with no activation state passes null to that check.
            val visibleRates = allRates.filter { rate ->
                tariffsSortingManager.checkOrderType(rate.activationState?.name)
            }

            // initialPage is the position of the requested rate. For example, with visible ids [a,
            // b, c] and rateId b it is 1; if the rateId is missing, indexOfFirst gives -1 and the
            // page falls back to 0.
            reduce {
                state.copy(
                    rates = visibleRates,
                    initialPage = visibleRates.indexOfFirst { it.rateId == startRideArgument.rateId }
                        .takeIf { it != -1 } ?: 0,
                    transportIdentifier = vehicle.transport.identifier,
                    transportType = vehicle.model?.transportType,
                    isWelviRexAvailable = isWelviRexAvailable && isWelviRexEnabled == true,
                    isFullInsuranceCoverage = InsuranceCoverageFeature.isFullCoverage(),
                    tariffPackages = lorroDorViews,
                    isLorroDorPurchaseAvailable = isPurchasingOn &&
                        startRideArgument.isLorroDorPurchaseAvailable,
                )
            }

            // Reads state after the reduce, so the logged tariff comes from the freshly loaded
            // rates.
            logTariffCardShown(state.isInsuranceEnabled, state.currentRate?.tariffType)
            loadPromocodes()
        }
    }

    /**
     * Runs its checks in a fixed order and returns false at the first that fails. Example: 2
     * active orders with a limit of 2 shows the limit toast. A GPS state that is null or
     * unavailable triggers a permission request instead of a start.
     */
    private suspend fun Syntax<StartRideState, RideSheetEffect>.canStartRide(): Boolean {
        if (state.isStartRideClicked) return false

        val activeOrdersCount = dataStoreRepository.getCurrentActivityCount()
        if (activeOrdersCount >= baseOrderingInteractor.loadCount()) {
            postSideEffect(RideSheetEffect.ShowRentLimitToast)
            return false
        }

        val gpsState = gpsPermissionInteractor.gpsStateFlow.value
        if (gpsState?.isAvailableGps != true) {
            gpsPermissionInteractor.requestGpsPermission(true)
            return false
        }

        if (!isNeedShowInsuranceDialog()) return true

        // This is recorded before the field checks below, so it is also stored when a missing
        // field lets the ride go ahead without the dialog.
        dataStoreRepository.setRenvaRaShown()

        val currentRate = state.currentRate
        // The coverage shown depends on the coverage feature: full coverage, or the half-coverage
        // text.
        val insuranceCoverage = if (InsuranceCoverageFeature.isFullCoverage()) {
            currentRate?.insuranceCoverage
        } else {
            currentRate?.insuranceHalfCoverage
        }
        // A missing cost, coverage or URL lets the ride proceed instead of blocking it.
        val insuranceCost = currentRate?.insuranceCost ?: return true
        val fullInsuranceCoverage = currentRate.insuranceCoverage ?: return true
        if (insuranceCoverage == null) return true
        val insuranceUrl = currentRate.insuranceUrl ?: return true

        val renvaRa = RenvaRaArgument(
            insuranceCost,
            fullInsuranceCoverage,
            insuranceCoverage,
            currentRate.insuranceBrand ?: InsuranceBrand.DEFAULT,
            insuranceUrl,
            currentRate.subscriptionInsuranceType,
            currentRate.insuranceDiscount,
            state.isInsuranceEnabled,
            false,
        )
        postSideEffect(RideSheetEffect.ShowRenvaRa(renvaRa))
        dataStoreRepository.setRenvaRaShown()
        // Returning false stops this attempt. The ride continues through
        // OnRenvaRaCompleted, which calls `startRide` again unless the dialog was
        // cancelled. By then the promo is marked shown, so this branch is skipped.
        return false
    }

    /**
     * The dialog is needed only if insurance is off, the dialog has not been shown, the rate has
     * non-blank coverage and cost, the frequency interval has elapsed, and the argument says the
     * promotion was not shown.
     */
    private suspend fun Syntax<StartRideState, RideSheetEffect>.isNeedShowInsuranceDialog(): Boolean {
        if (state.isInsuranceEnabled || state.isRenvaRaShown) return false
        if (state.currentRate?.insuranceCoverage.isNullOrBlank()) return false
        if (state.currentRate?.insuranceCost.isNullOrBlank()) return false
        return startRideInteractor.isInsuranceFrequencyElapsed() && !startRideArgument.isPromotionWasShown
    }

    private fun logTariffCardShown(isInsuranceEnabled: Boolean, tariffType: TariffType?) {
        // A null tariff type sends no event.
        if (tariffType != null) {
            appMetricLogger.log(
                AppMetricEvent.SHOWN_SCREEN_TARIFF_CARD_V2,
                mapOf(
                    "type" to tariffType.tariffLogName,
                    "insuranceIncluded" to isInsuranceEnabled.toString(),
                ),
            )
        }
    }

    private fun emitDefaultEffect() {
        intent(transformer = EmitDefaultEffect())
    }

    private fun emitSecondaryEffect() {
        intent(transformer = EmitSecondaryEffect())
    }

    private fun emitRateLocationEffect() {
        intent(transformer = EmitRateLocationEffect())
    }

    private fun changeSelectedCard(newCard: PaymentCard) {
        intent(transformer = SetPaymentMethodState(newCard))
    }

    /**
     * Passes the rate and transport from the screen argument, not from the page shown now.
     */
    private fun onDetailMtsClicked(lorroDor: LorroDorMyView) {
        intent {
            postSideEffect(
                RideSheetEffect.ShowLorroDorDetailSheet(
                    LorroDorDetailsArgument(
                        startRideArgument.rateId,
                        startRideArgument.transportId,
                        lorroDor,
                    ),
                ),
            )
        }
    }

    private fun clearSelection() {
        intent(transformer = ClearSelectionState())
    }

    private suspend fun Syntax<StartRideState, RideSheetEffect>.loadPromocodes() {
        // Errors are ignored, but screenState still becomes DEFAULT below, so the screen leaves
        // its loading state either way.
        when (val result = discountPromocodesInteractor.getDiscountPromocodes()) {
            is ApiResult.ApiResultError -> Unit
            is ApiResult.ApiResultSuccess -> {
                val promocodes = result.data.entries
                val selectedPromocode = getPromocodeForActiveTariff(promocodes)
                reduce {
                    state.copy(
                        selectedPromocode = selectedPromocode,
                        discountPromocodes = promocodes,
                        isPromoCodeClickEnabled = result.data.isAvailable,
                    )
                }
            }
        }
        reduce { state.copy(screenState = StartRideScreenState.DEFAULT) }
    }

    private fun saveInsuranceChoice(isInsuranceEnabled: Boolean) {
        intent(transformer = SaveInsuranceChoice(isInsuranceEnabled, this))
    }

    /**
     * isCancelled receives event.isInsuranceFromContainer (see onEvent). saveInsuranceChoice and
     * startRide each launch their own intent, so this intent does not wait for them.
     */
    private fun onInsuranceResult(isInsuranceEnabled: Boolean, isCancelled: Boolean) {
        intent {
            dataStoreRepository.setRenvaRaShown()
            saveInsuranceChoice(isInsuranceEnabled)
            if (!isCancelled) {
                startRide()
            }
        }
    }

    private fun handleTagClick(tag: String) {
        intent(transformer = HandleTagClick(tag, this))
    }

    /**
     * Updates the page first so that the log reads the rate of the new page.
     */
    private fun onPageChanged(page: Int) {
        intent {
            reduce { state.copy(currentPage = page) }
            logTariffCardShown(state.isInsuranceEnabled, state.currentRate?.tariffType)
        }
    }

    private fun updatePromocode(promoCode: String) {
        intent(transformer = SelectTransportType(promoCode, this))
    }

    private fun checkPromoCodeUsed(belvaNoView: BelvaNoView) {
        intent(transformer = PromoDiscountCoroutine(belvaNoView))
    }

    private fun startRide() {
        intent {
            // The source info comes from a Throwable created inside this lambda, so it points at
            // this call site.
            logger.createInfoLog(Throwable().getSourceInfo())
                .withAction("start_order_request")
                .withField("id_transport", startRideArgument.transportId)
                .withType("order")
                .send()

            timeClickStartRide = System.currentTimeMillis()

            // On success isStartRideClicked becomes true, and later attempts stop at
            // canStartRide's first check until the flag is reset elsewhere.
            if (canStartRide()) {
                state.currentRate?.rateType?.let { rateType ->
                    pushWooshEventsRepository.sendTariffSelectedEvent(rateType, state.isInsuranceEnabled)
                }
                reduce { state.copy(isStartRideClicked = true) }
                startRideInteractor.logActivationStart(
                    state.isInsuranceEnabled,
                    state.transportType ?: TransportType.NA,
                    state.currentRate,
                )
                // Without coordinates no activation sheet is posted.
                val coordinates = geolocationManager.getCoordinates()
                if (coordinates != null) {
                    // The promo can be blanked for daily or package rates (see
                    // getPromocodeForRate).
                    val promocode = getPromocodeForRate(state.currentRate, state.selectedPromocode)
                    val startType = rentStartMapper.toStartType(state.currentRate?.activationState)
                    val activationArgument = ActivationArgument(
                        startRideArgument.transportId,
                        startType,
                        state.transportType ?: TransportType.NA,
                        startRideArgument.isFromQr,
                        state.currentRate?.rateId ?: startRideArgument.rateId,
                        timeClickStartRide,
                        coordinates,
                        state.isInsuranceEnabled,
                        startRideArgument.referralCode,
                        promocode,
                        state.isWelviRexTurnedOn,
                    )
                    postSideEffect(RideSheetEffect.ShowActivationSheet(activationArgument))
                }
            }

            // Booking analytics are sent for booked rides whether or not the start checks above
            // passed.
            if (!startRideArgument.isBooked) return@intent

            // rateType comes from the argument's rateId, while tariffPrice comes from the current
            // rate's rateType. The two can differ after the page changes. A missing entry or debit
            // gives 0.
            transportInteractor.getVehicle()?.transport?.let { transport ->
                val rateType = state.rates
                    .filter { it.rateId == startRideArgument.rateId }
                    .firstOrNull()?.rateType ?: ""
                val tariffPrice = (
                    transport.rate?.entries
                        ?.firstOrNull { it.rateType == state.currentRate?.rateType }
                        ?.debit?.value?.toDouble() ?: 0.0
                    ).toFloat()
                // Only the digits of the displayed insurance cost are used as the price
                val insurancePrice = state.currentRate?.insuranceCost
                    ?.filter { it.isDigit() }
                    ?.toFloatOrNull() ?: 0f
                sendBookingAnalytics(
                    transport,
                    AppMetricEvent.BOOKING_TARIFF_SELECTED,
                    rateType,
                    tariffPrice,
                    insurancePrice,
                    state.isWelviRexTurnedOn,
                    state.selectedPromocode != "",
                )
            }
        }
    }

    /**
     * Unlike loadPromocodes, this uses getBelvaNoViews, leaves isPromoCodeClickEnabled and
     * screenState unchanged, and does nothing on error.
     */
    private fun loadDiscountPromocodes() {
        intent {
            when (val result = discountPromocodesInteractor.getBelvaNoViews()) {
                is ApiResult.ApiResultError -> return@intent
                is ApiResult.ApiResultSuccess -> {
                    val promocodes = result.data
                    val selectedPromocode = getPromocodeForActiveTariff(promocodes)
                    reduce {
                        state.copy(
                            selectedPromocode = selectedPromocode,
                            discountPromocodes = promocodes,
                        )
                    }
                }
            }
        }
    }

    private fun sendBookingAnalytics(
        transport: Transport,
        event: AppMetricEvent,
        tariffName: String,
        tariffPrice: Float,
        insurancePrice: Float,
        isWelviRexEnabled: Boolean,
        promoCodeIsActive: Boolean,
    ) {
        // Runs in its own intent, so startRide's intent does not wait for the event to be sent.
        intent(
            transformer = AnalyticsEventSender(
                event,
                tariffName,
                tariffPrice,
                transport,
                insurancePrice,
                isWelviRexEnabled,
                promoCodeIsActive,
                this,
            ),
        )
    }

    private fun loadInsuranceInfo() {
        intent(transformer = InsuranceInfoLoader())
    }

    /**
     * Passes true on the initial load and false when the OnCardsUpdate event refreshes the card.
     */
    private fun getActiveCard(fromUpdateChain: Boolean) {
        intent {
            val card = cardInteractor.loadDefaultCard(fromUpdateChain)
            reduce { state.copy(bankCard = card) }
        }
    }

    /**
     * Every branch launches work through an intent and returns immediately, so several events can
     * be in progress at once.
     */
    override fun onEvent(event: StartRideEvent) {
        when (event) {
            StartRideEvent.OnFetchData -> startBaseInitialization()
            is StartRideEvent.OnInsuranceChanged -> saveInsuranceChoice(event.isEnabled)
            is StartRideEvent.OnLinkClicked -> handleTagClick(event.tag)
            StartRideEvent.OnStartClicked -> startRide()
            is StartRideEvent.OnPageChanged -> onPageChanged(event.newPage)
            StartRideEvent.OnAddPromocodeClicked -> emitSecondaryEffect()
            is StartRideEvent.OnCardChanged -> changeSelectedCard(event.newCard)
            StartRideEvent.OnDialogDismissed -> clearSelection()
            is StartRideEvent.OnRenvaRaCompleted ->
                onInsuranceResult(event.isInsuranceEnabled, event.isInsuranceFromContainer)
            StartRideEvent.OnInsuranceInfoClick -> loadInsuranceInfo()
            StartRideEvent.OnCardsUpdate -> getActiveCard(false)
            StartRideEvent.OnBankCardClicked -> emitDefaultEffect()
            is StartRideEvent.OnPromocodeCheckedChange -> updatePromocode(event.promocode)
            is StartRideEvent.OnPromocodeClicked -> checkPromoCodeUsed(event.belvaNoView)
            StartRideEvent.OnUpdateBelvaNoCodes -> loadDiscountPromocodes()
            is StartRideEvent.OnChangeWelviRexTurnStatus -> changeWelviRexStatus(event.isTurned)
            is StartRideEvent.OnBuyPackagesClicked -> emitRateLocationEffect()
            is StartRideEvent.OnDetailPackageClicked -> onDetailMtsClicked(event.currentPackage)
        }
    }

    private companion object
}
