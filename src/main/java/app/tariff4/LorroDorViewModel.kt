/*
 * Runs a bottom sheet for buying minute packages, alone or bundled with a subscription, as an MVI
 * view model. UI events enter through handleEvent, and each handler launches a coroutine that
 * reads currentState, replaces it with copies through updateState and sends one-off ScreenAction
 * side effects. Loading gathers config, the default card, the user's and available subscriptions
 * and the tariff for the argument's city into one state copy, then selects the first package and
 * fetches city names. Buying checks for a card and the ultra discount offer, then either buys the
 * package alone or runs a two-stage subscription-then-package flow keyed by purchaseStage. The
 * outcome is stored in purchaseLoaderState, which the close-processing event reads to return to
 * content, reload, or close the sheet.
 */
package app.tariff4

import androidx.lifecycle.viewModelScope
import api.entity.request.BuyLorroDorRequest
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.cities.CitiesApi
import app.data.AppPreferences
import app.mapper.LorroDorMapper
import app.tariff3.LorroDorApi
import app.util3.FeatureCheck
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ui.base.MviViewModel
import app.tariff4.Event3

/**
 * All screen data lives in LorroDorState, starting from its defaults, while lorroDorArgument
 * supplies the fixed city, order, vendor and cache setting used by every load and purchase
 * request.
 */
class LorroDorViewModel(
    private val lorroDorInteractor: LorroDorApi,
    private val lorroDorMapper: LorroDorMapper,
    private val citiesRepository: CitiesApi,
    private val cardInteractor: CardsInteractor,
    private val lorroDorArgument: LorroDorArgument,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val dataStoreRepository: AppPreferences
) : MviViewModel<LorroDorState, ScreenAction, Event3>(LorroDorState()) {

    /**
     * Each handler only launches a coroutine and returns, so events that arrive close together can
     * interleave at suspension points, each reading currentState when it runs.
     */
    override fun handleEvent(event: Event3) {
        when (event) {
            is Event3.OnFetchTariffPackages -> loadTariffPackages(isForceUpdate = event.forceUpdate)
            is Event3.OnPeriodSelected -> selectLorroDor(selectedPeriodView = event.selectedPeriodView)
            is Event3.OnCloseSheetClicked -> emitCancel()
            is Event3.OnBuyPackageClicked -> selectPurchaseType(purchaseType = event.purchaseType)
            is Event3.OnCardClicked -> openCardSelectSheet()
            is Event3.OnCardChanged -> setPaymentMethod(paymentCard = event.newCard)
            is Event3.OnAddSubscriptionSwitchClick -> updateVelvaZoFlag(isUse = event.isTurned)
            is Event3.OnOpenSubscriptionLandingClick -> navigateByUserSubscription()
            is Event3.OnCloseProcessingClicked -> handlePurchaseResult()
            is Event3.OnLegalUrlClicked -> openLegalUrl(tag = event.tag)
            is Event3.OnConditionsListClicked -> toggleAutoRenew()
            // These two events carry no data, so they are matched by equality rather than by type.
            Event3.OnBuyComboWithVelvaZo -> selectSubscriptionBundle()
            Event3.OnBuyPackageWithoutVelvaZo -> selectMinutesPackage()
            is Event3.OnShowAllCitiesClicked -> showCitiesSummary()
        }
    }

    /**
     * A null isForceUpdate leaves the choice to the argument's cache setting; handlePurchaseResult
     * passes true to reload after a Nuance result.
     */
    private fun loadTariffPackages(isForceUpdate: Boolean?) {
        viewModelScope.launch {
            // The loading state and the view metric come before any request, so the spinner covers
            // every call below.
            updateState { it.copy(screenState = ScreenState.LOADING) }
            logMetricEvent(AppMetricEvent.MINUTE_PACKS_SELECTION_SCREEN_VIEW)
            emitSideEffect(ScreenAction.DisableScan)

            val linksConfig = flagrConfigRepository.getLinksConfig()
            val minutePassSubscriptionBundle = flagrConfigRepository.getMinutePassAndSubscriptionBundleConfig()
            val card = cardInteractor.loadDefaultCard(false)
            val availableMinutes = lorroDorInteractor.getLorroDorCount()
            // Missing config counts as purchasing off, which ends the load with an error toast
            // further down.
            val isPurchasingOn = flagrConfigRepository.getMinutePacketsConfig()?.isPurchasingOn ?: false
            // Without an explicit flag, reload only when the cache is disabled
            val forceUpdate = isForceUpdate ?: !lorroDorArgument.isCacheEnabled
            val cityId = lorroDorArgument.cityId

            val mySubscriptions = subscriptionInteractor.getMySubscriptions()
            // Only the first subscription's code is kept; an error or an empty list treats the
            // user as unsubscribed, which decides the switch and the purchase path later.
            val userSubscriptionType = if (mySubscriptions is ApiResult.ApiResultSuccess) {
                mySubscriptions.data?.firstOrNull()?.code
            } else null

            val subscriptions = subscriptionInteractor.getAvailableSubscriptions()
            val availableSubscription = if (subscriptions is ApiResult.ApiResultSuccess) {
                subscriptions.data?.firstOrNull()
            } else null
            // The first period that has a monthly price is used: for periods [no month price,
            // month "299"] the result is "299", and with no such period it is an empty string.
            val subscriptionPrice = availableSubscription?.pricePeriods
                ?.firstOrNull { it.priceMonth != null }
                ?.priceMonth
                ?.displayValue
                .orEmpty()
            val subscriptionId = availableSubscription?.id.orEmpty()
            // Users that already have a subscription keep the switch on
            val isSubscriptionSwitchOn = if (userSubscriptionType == null) {
                // Both config flags must be exactly true, so a null flag counts as off.
                minutePassSubscriptionBundle.presaleSubscriptionVisible == true &&
                        minutePassSubscriptionBundle.switchOn == true
            } else true

            // Trial info is read from a fresh request of the available subscriptions
            val trialSubscriptions = subscriptionInteractor.getAvailableSubscriptions()
            val trialPriceInfo = if (trialSubscriptions is ApiResult.ApiResultSuccess) {
                trialSubscriptions.data?.firstOrNull()?.pricePeriods?.firstOrNull()?.trialPriceInfo
            } else null
            // Trial data comes only from the first period of the first subscription, while the
            // price above searches all periods.
            val isTrialAvailable = trialPriceInfo?.isTrialAvailable ?: false
            val trialPrice = trialPriceInfo?.trialPrice?.getShortFormatted().orEmpty()

            // This check runs after all the requests above, and when it fails the screen state is
            // left as LOADING.
            if (!isPurchasingOn) {
                emitSideEffect(ScreenAction.ShowErrorToast)
                return@launch
            }

            // An error response also ends the load with a toast and leaves the state as LOADING.
            val tariffPackages = when (val response = lorroDorInteractor.getMinutePassTariff(cityId, forceUpdate)) {
                is ApiResult.ApiResultError -> {
                    emitSideEffect(ScreenAction.ShowErrorToast)
                    return@launch
                }

                is ApiResult.ApiResultSuccess -> response.data
            }
            // City ids come only from the first tariff entry; null skips the city-name lookup.
            val citiesIds = tariffPackages.entries?.firstOrNull()?.citiesIds

            // All loaded data is written in one copy, so observers never see partly filled
            // content.
            updateState {
                it.copy(
                    screenState = ScreenState.CONTENT,
                    packages = lorroDorMapper.map(tariffPackages, availableMinutes),
                    showDiscount = FeatureCheck.isServiceAvailable(),
                    defaultCard = card,
                    currentCityId = cityId,
                    userSubscriptionType = userSubscriptionType,
                    availableSubscriptionType = availableSubscription?.code,
                    brabeRoLegalLink = linksConfig.mtsPrimeRulesUrl.orEmpty(),
                    welviRexLegalLink = linksConfig.mtsPrimeCashbackUrl.orEmpty(),
                    isAddSubscriptionDiscountSwitchOn = isSubscriptionSwitchOn,
                    availableSubscriptionPrice = subscriptionPrice,
                    presaleSubscriptionVisible = minutePassSubscriptionBundle.presaleSubscriptionVisible ?: false,
                    availableSubscriptionId = subscriptionId,
                    discountPrice = trialPrice,
                    isTrialAvailable = isTrialAvailable
                )
            }
            // Runs after the copy above so packages are already set; it reads packages inside its
            // own updateState and selects null when the mapper returned none.
            selectFirstLorroDor()
            if (citiesIds != null) {
                loadCityNamesFor(citiesIds)
            }
        }
    }

    /**
     * True only when the user has no subscription, the presale block is hidden, discounts are
     * shown, the selected package includes the ultra discount, the config enables it, and enough
     * time has passed since the stored last ride time.
     */
    private suspend fun checkUltraDiscount(): Boolean {
        if (currentState.userSubscriptionType != null ||
            currentState.presaleSubscriptionVisible ||
            !currentState.showDiscount
        ) return false

        val selectedLorroDor = currentState.selectedPackage
        if (selectedLorroDor == null || !selectedLorroDor.isUltraDiscountIncluded) return false

        val config = flagrConfigRepository.getMinutePassAndSubscriptionBundleConfig().ultraDiscount ?: return false
        if (config.enabled != true) return false

        // Falls back to 30 days when the config gives no frequency.
        val frequencyMillis = config.frequencyMillis ?: TimeUnit.DAYS.toMillis(30L)
        val time = dataStoreRepository.getLastRideTime() ?: 0L
        // A missing stored time counts as 0. With a 30-day frequency, a last ride 10 days ago
        // gives false and one 31 days ago gives true.
        return System.currentTimeMillis() - time >= frequencyMillis
    }

    private fun selectLorroDor(selectedPeriodView: TariffPackagesAvailableView) {
        viewModelScope.launch {
            updateState {
                it.copy(selectedPackage = selectedPeriodView)
            }
        }
    }

    private fun selectFirstLorroDor() {
        viewModelScope.launch {
            updateState {
                it.copy(selectedPackage = it.packages.firstOrNull())
            }
        }
    }

    /**
     * On error nothing is updated, so the city fields keep their previous values.
     */
    private fun loadCityNamesFor(cities: List<String>) {
        viewModelScope.launch {
            when (val citiesResponse = citiesRepository.getCitiesByIds(cities)) {
                is ApiResult.ApiResultSuccess -> {
                    // Null city names become empty strings but are still counted and joined.
                    val allCities = citiesResponse.data.map { it.name.orEmpty() }
                    // More than five names are cut to the first five plus "...", with
                    // showAllCities set to true; seven cities give "A, B, C, D, E...", and exactly
                    // five are joined in full.
                    val cityNames = if (allCities.size > 5) allCities.take(5)
                        .joinToString(", ") + "..." else allCities.joinToString(", ")
                    updateState {
                        it.copy(
                            availableCitiesList = allCities, descriptionCitiesText = cityNames, showAllCities = allCities.size > 5
                        )
                    }
                }

                is ApiResult.ApiResultError -> {}
            }
        }
    }

    /**
     * The checks run in a fixed order: with no card the card sheet opens, with the ultra discount
     * the offer opens, and only otherwise does the screen move to PURCHASE.
     */
    private fun selectPurchaseType(purchaseType: PurchaseType) {
        viewModelScope.launch {
            if (currentState.defaultCard is PaymentCard.EmptyCard) {
                emitSideEffect(ScreenAction.OpenCardSelectSheet)
                return@launch
            }
            if (checkUltraDiscount()) {
                // With no selected package the offer is not opened, but the method still returns
                // without buying.
                currentState.selectedPackage?.minutePassId?.let {
                    emitSideEffect(ScreenAction.OpenVelvaZo(it))
                }
                return@launch
            }
            updateState { screenState ->
                screenState.copy(
                    screenState = ScreenState.PURCHASE,
                    purchaseType = purchaseType
                )
            }
            // Users who already have a subscription always buy the package alone, whatever
            // purchaseType says.
            if (currentState.userSubscriptionType == null) {
                when (purchaseType) {
                    PurchaseType.MinutesPackage -> buyPackage()
                    // This call uses the default isVelvaZoUsed of false, so the bundle scenario
                    // and purchaseLorroDor are used.
                    PurchaseType.PackageAndSubscriptionBundle -> startPurchase()
                }
            } else {
                buyPackage()
            }
        }
    }

    /**
     * Skips the card and ultra discount checks that selectPurchaseType makes.
     */
    private fun selectMinutesPackage() {
        viewModelScope.launch {
            updateState { state ->
                state.copy(
                    screenState = ScreenState.PURCHASE,
                    purchaseType = PurchaseType.MinutesPackage,
                )
            }
            buyPackage()
        }
    }

    private fun selectSubscriptionBundle() {
        viewModelScope.launch {
            updateState { state ->
                state.copy(
                    screenState = ScreenState.PURCHASE,
                    purchaseType = PurchaseType.PackageAndSubscriptionBundle,
                    isVelvaZoInUse = true
                )
            }

            // Read after the copy above, which does not touch userSubscriptionType.
            val hasExistingUserSubscription = currentState.userSubscriptionType != null
            if (hasExistingUserSubscription) {
                buyPackage()
            } else {
                // Passing true selects the BuyPackageByVelvaZo scenario in buySubscription and the
                // buyLorroDor call in purchase.
                startPurchase(true)
            }
        }
    }

    private fun setPaymentMethod(paymentCard: PaymentCard) {
        viewModelScope.launch {
            updateState { it.copy(defaultCard = paymentCard) }
        }
    }

    private fun openCardSelectSheet() {
        viewModelScope.launch {
            emitSideEffect(ScreenAction.OpenCardSelectSheet)
        }
    }

    /**
     * Records only the switch position in state.
     */
    private fun updateVelvaZoFlag(isUse: Boolean) { viewModelScope.launch { updateState { it.copy(isAddSubscriptionDiscountSwitchOn = isUse) } } }

    /**
     * First stage of the bundle: buys the chosen subscription for a month, passing the trial flag.
     * An error sets Error and stops, while success moves on to the package purchase.
     */
    private suspend fun buySubscription(isVelvaZoUsed: Boolean) {
        val state = currentState
        val scenario =
            if (isVelvaZoUsed) SubscriptionBuyRequestBody.PurchaseScenario.BuyPackageByVelvaZo
            else SubscriptionBuyRequestBody.PurchaseScenario.BuyMinutesPackageAndSubscriptionBundle
        val response = subscriptionInteractor.buySubscription(
            state.availableSubscriptionId,
            PeriodRequest.MONTH,
            state.isTrialAvailable,
            scenario
        )
        when (response) {
            is ApiResult.ApiResultError -> {
                updateState {
                    it.copy(
                        purchaseLoaderState = LoadState.Error,
                    )
                }
                return
            }

            is ApiResult.ApiResultSuccess -> {
                // Saving the stage lets a later startPurchase skip the subscription already bought
                // and go straight to the package.
                updateState {
                    it.copy(
                        purchaseStage = ProductType.MinutesPackage,
                    )
                }
            }
        }
        purchase(isVelvaZoUsed)
    }

    private suspend fun buyPackage() {
        // State is captured before Loading is set, so the request uses the selection as it was at
        // the call; with no package the minutePassId is an empty string.
        val state = currentState
        updateState { it.copy(purchaseLoaderState = LoadState.Loading) }
        logMetricEvent(AppMetricEvent.MINUTE_PACKS_SELECTION_TAP_BUY)
        val request = BuyLorroDorRequest(
            state.selectedPackage?.minutePassId.orEmpty(),
            state.defaultCard.id,
            lorroDorArgument.orderId,
            state.currentCityId,
            lorroDorArgument.vendorId
        )
        // An error maps to Error, which handlePurchaseResult turns back into content; on success
        // the metric records the package minutes, or 0 if no package is selected.
        val loadState = when (lorroDorInteractor.purchaseLorroDor(request)) {
            is ApiResult.ApiResultError -> LoadState.Error

            is ApiResult.ApiResultSuccess -> {
                logMetricEvent(
                    AppMetricEvent.MINUTE_PACKS_PURCHASED_SUCCESS,
                    state.selectedPackage?.minutes ?: 0
                )
                LoadState.Success
            }
        }
        updateState {
            it.copy(purchaseLoaderState = loadState)
        }
    }

    private fun openLegalUrl(tag: String) {
        viewModelScope.launch {
            emitSideEffect(ScreenAction.OpenWebView(tag))
        }
    }

    /**
     * Logging runs in its own coroutine, so callers do not wait for it; amountMinutes is 0 unless
     * given.
     */
    private fun logMetricEvent(event: AppMetricEvent, amountMinutes: Int = 0) {
        viewModelScope.launch {
            appMetricLogger.logMetricEvent(event, amountMinutes)
        }
    }

    private fun toggleAutoRenew() {
        viewModelScope.launch {
            // The current value is read before the copy and its negation written.
            val isConditionsListExpanded = currentState.isConditionsListExpanded
            updateState {
                it.copy(
                    isConditionsListExpanded = !isConditionsListExpanded
                )
            }
        }
    }

    private fun navigateByUserSubscription() {
        viewModelScope.launch {
            // Routing uses the available subscription's type, not the user's own; null or any
            // other type does nothing.
            when (currentState.availableSubscriptionType) {
                SubscriptionType.MTS_PRIME -> emitSideEffect(ScreenAction.OpenBrabeRoLanding)
                SubscriptionType.PLUS -> emitSideEffect(ScreenAction.OpenPlusLanding)
                else -> Unit
            }
        }
    }

    private fun handlePurchaseResult() {
        viewModelScope.launch {
            // Error returns to content so the user can retry, Nuance reloads the tariff with a
            // forced update, and any other state, including Success, closes the sheet.
            when (currentState.purchaseLoaderState) {
                LoadState.Error -> {
                    updateState {
                        it.copy(
                            screenState = ScreenState.CONTENT,
                        )
                    }
                }

                LoadState.Nuance -> {
                    loadTariffPackages(true)
                }

                else -> {
                    emitSideEffect(ScreenAction.CloseSheet)
                }
            }
        }
    }

    private suspend fun startPurchase(isVelvaZoUsed: Boolean = false) {
        val state = currentState
        updateState { it.copy(purchaseLoaderState = LoadState.Loading) }
        // purchaseStage decides where a bundle resumes: Subscription starts with the subscription,
        // while MinutesPackage goes straight to the package, for example after the subscription
        // succeeded and the package failed.
        when (state.purchaseStage) {
            ProductType.Subscription -> buySubscription(isVelvaZoUsed)
            ProductType.MinutesPackage -> purchase(isVelvaZoUsed)
        }
    }

    /**
     * Sends the same request fields as buyPackage; false calls purchaseLorroDor and true calls
     * buyLorroDor.
     */
    private suspend fun purchase(isVelvaZoUsed: Boolean) {
        val state = currentState
        val request = BuyLorroDorRequest(
            state.selectedPackage?.minutePassId.orEmpty(),
            state.defaultCard.id,
            lorroDorArgument.orderId,
            state.currentCityId,
            lorroDorArgument.vendorId
        )

        // With the spec offer, the request goes to getLorroDorCount instead of the purchase
        // call, using the same request body.
        val response = if (!isVelvaZoUsed) {
            lorroDorInteractor.purchaseLorroDor(request)
        } else {
            lorroDorInteractor.buyLorroDor(request)
        }

        // Unlike buyPackage, errors here become Nuance, so closing the processing view reloads the
        // packages, and no success metric is logged.
        val loadState = when (response) {
            is ApiResult.ApiResultError -> LoadState.Nuance
            is ApiResult.ApiResultSuccess -> LoadState.Success
        }
        updateState {
            it.copy(
                purchaseLoaderState = loadState,
            )
        }
    }

    private fun emitCancel() {
        viewModelScope.launch {
            emitSideEffect(ScreenAction.CloseSheet)
        }
    }

    /**
     * Replaces the summary with every name joined by commas. showAllCities stays true only if it
     * already was and there are fewer than five names; since loading sets it only above five, this
     * turns it false.
     */
    private fun showCitiesSummary() {
        viewModelScope.launch {
            val cities = currentState.availableCitiesList.orEmpty()
            val isPlural = currentState.showAllCities && cities.size < 5
            updateState {
                it.copy(
                    descriptionCitiesText = cities.joinToString(", "),
                    showAllCities = isPlural
                )
            }
        }
    }
}
