/*
 * Drives a subscription management screen. onEvent receives user actions as SubscriptionAction
 * values and routes each one to a private handler, and each handler launches its own coroutine in
 * viewModelScope. Handlers read SubscriptionManagementState through mutableState, write it through
 * updateState, and reach the UI only through emitSideEffect with SubscriptionManagementAction
 * values. Several flows loop back through the UI: a load may emit FetchPaidPremiumPeriod, renew
 * and cancel emit OnFreezeUpdate, and the auto-renew toggle emits OnAcceptRenewal or
 * OnCancelRenewal instead of calling the network itself. Renew and cancel act on
 * actualSubscriptionId, which each successful load sets, while freeze calls always use the
 * constructor subscriptionId.
 */
package app.subscription2

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.cards.CardsInteractor
import app.cashback.data.WelviRexRepository
import app.preferences.AppSettingsStore
import app.util3.DateFormats
import auth.remote.AuthService
import kotlinx.coroutines.launch
import receipt.ReceiptSource
import subscription.SubscriptionMapper
import subscription.SubscriptionState
import ui.base.MviViewModel
import api.result.ApiResult
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_subscription.impl.presentation.management.entity.toView
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState

/**
 * The constructor subscriptionId is the default id for loading and the fixed id for freeze checks,
 * observers and the freeze screen. A period change can move actualSubscriptionId away from it.
 */
internal class SubscriptionManagementViewModel(
    internal val application: Application,
    private val subscriptionId: String,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val subscriptionFreezeInteractor: SubscriptionState,
    private val subscriptionManagementInteractor: SubscriptionStatusChecker,
    private val logger: Logger,
    private val cardInteractor: CardsInteractor,
    private val receiptRepository: ReceiptSource,
    private val pushWooshEventsRepository: AppSettingsStore,
    private val welviRexRepository: WelviRexRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val melsaLioRepository: AuthService,
    private val subscriptionRepository: SubscriptionRepository,
    internal val availableSubscriptionsMapper: SubscriptionMapper,
    private val appMetricaInteractor: SubscriptionScreenPresenter,
) : MviViewModel<SubscriptionManagementState, SubscriptionManagementAction, SubscriptionAction>(SubscriptionManagementState()) {

    private companion object {}

    /**
     * This is the single entry point for events. Every branch only starts a handler that launches
     * its own coroutine, so onEvent returns at once and handlers can run concurrently against the
     * same state.
     */
    override fun onEvent(event: SubscriptionAction) {
        when (event) {
            is SubscriptionAction.OnInitSubscriptionManagement -> loadSubscription()
            is SubscriptionAction.OnInitObservers -> loadAllSubscriptionData()
            is SubscriptionAction.FetchDefaultCard -> loadPaymentCard()
            is SubscriptionAction.OnCrossClick -> closeScreen()
            is SubscriptionAction.OnOpenCashbackClicked -> openCashbackUrl()
            is SubscriptionAction.OnOpenPremiumClicked -> openPremiumUrl()
            is SubscriptionAction.OnFetchPaidPremiumPeriod -> loadPricePeriods()
            is SubscriptionAction.OnSubscriptionInfoClick -> selectSubscriptionType(event.subscriptionType)
            is SubscriptionAction.OnFreezeUpdate -> loadFreezeStatus()
            is SubscriptionAction.OnCancelRenewal -> checkFreezeAvailability()
            is SubscriptionAction.FetchData -> showSubscriptionSaved()
            is SubscriptionAction.OnChangePeriodClicked -> openPremiumSelect()
            is SubscriptionAction.OnPeriodChanged -> reloadSubscription(event.subscriptionId)
            is SubscriptionAction.OnAutoRenewalCheckChanged -> toggleAutoRenew(event.isAutoRenewalEnabled)
            is SubscriptionAction.OnAcceptRenewal -> renewSubscription()
            is SubscriptionAction.OnFrozenSwitchCheckChange -> openSubscriptionInfo()
            is SubscriptionAction.OnBindCardClick -> showPeriodChange()
            is SubscriptionAction.OnReceiptItemClicked -> openReceipt(event.receiptId)
            is SubscriptionAction.OnRetryClicked -> showAcceptRenewal()
        }
    }

    /**
     * Passing null falls back to the constructor id. Passing an explicit id, as reloadSubscription
     * does after a period change, loads that id and stores it as actualSubscriptionId once the
     * request succeeds.
     */
    private fun loadSubscription(subscriptionId: String? = null) = viewModelScope.launch {
        updateState { it.copy(isLoading = true) }
        val id = subscriptionId ?: this@SubscriptionManagementViewModel.subscriptionId
        when (val response = subscriptionInteractor.getMySubscription(id)) {
            is ApiResult.ApiResultSuccess -> {
                val subscription = response.data
                val subscriptionView = subscription?.toView()
                val isActiveOrExpired = subscriptionManagementInteractor.isActiveOrExpired(subscription)
                // A null points result is shown as a balance of 0.
                val cashbackBalance = welviRexRepository.refreshPoints(false) ?: 0
                val urlConfig = flagrConfigRepository.getMtsUrlsConfig()
                // Tokens are only used when the request succeeded
                val mtsTokens = melsaLioRepository.getMtsTokens().let { if (it is ApiResult.ApiResultSuccess) it.data else null }
                // A missing config object counts as disabled. Period changing needs both flags:
                // with change set to true and multiple periods set to false, no
                // FetchPaidPremiumPeriod is emitted and isChangePeriodEnabled is stored as false.
                val isChangePeriodEnabled = flagrConfigRepository.getChangePremiumPeriodConfig()?.isChangePeriodEnabled ?: false
                val isMultipleSubscriptionPeriodsConfig = flagrConfigRepository.getMultipleSubscriptionPeriodsConfig()?.isMultiplePeriodsEnabled ?: false
                if (isMultipleSubscriptionPeriodsConfig && isChangePeriodEnabled) emitSideEffect(SubscriptionManagementAction.FetchPaidPremiumPeriod)
                appMetricaInteractor.trackScreenView(id)
                // A missing URL config or a failed token request is stored as empty strings.
                // openPremiumUrl and openCashbackUrl treat these as blank and then emit nothing.
                updateState {
                    it.copy(
                        subscription = subscriptionView,
                        actualSubscriptionId = id,
                        isRenewal = isActiveOrExpired,
                        cashbackBalance = cashbackBalance,
                        cashbackUrl = urlConfig?.cashbackUrl ?: "",
                        premiumUrl = urlConfig?.premiumUrl ?: "",
                        mtsIdToken = mtsTokens?.mtsIdToken ?: "",
                        mtsAccessToken = mtsTokens?.mtsAccessToken ?: "",
                        isChangePeriodEnabled = isMultipleSubscriptionPeriodsConfig && isChangePeriodEnabled,
                        isLoading = false
                    )
                }
            }
            is ApiResult.ApiResultError -> response.message?.let { emitSideEffect(SubscriptionManagementAction.ShowErrorToast(it)) }
        }
    }

    /**
     * Each call starts two new collectors that keep running until viewModelScope is cancelled.
     */
    private fun loadAllSubscriptionData() = run {
        observeMySubscription()
        observeAvailableSubscriptions()
    }

    private fun observeMySubscription() = viewModelScope.launch {
        // Every emission triggers a full reload that ignores the emitted value. Because no id is
        // passed, the reload always uses the constructor id.
        subscriptionInteractor.getMySubscriptionFlow(subscriptionId).collect { loadSubscription() }
    }

    private fun observeAvailableSubscriptions() = viewModelScope.launch {
        // Every emission of the available-subscriptions flow refetches the list and recomputes
        // paidPeriodText.
        subscriptionRepository.getSubscriptionsAvailableFlow().collect { loadPricePeriods() }
    }

    private fun loadPaymentCard() = viewModelScope.launch {
        val card = cardInteractor.loadDefaultCard(false)
        updateState { it.copy(cardView = card) }
    }

    /**
     * Any result other than success returns quietly and leaves paidPeriodText unchanged.
     */
    private fun loadPricePeriods() = viewModelScope.launch {
        val response = subscriptionRepository.getSubscriptionsAvailable()
        if (response !is ApiResult.ApiResultSuccess) return@launch
        val subscriptionsList: List<AvailableSubscriptionsView> = availableSubscriptionsMapper.toAvailableSubscriptions(response.data,application.applicationContext)
        // Periods come from the first available subscription of type MTS_PRIME. If there is no
        // such entry, or it has no pricePeriods, the list is empty.
        val periods = subscriptionsList.firstOrNull { it.type == SubscriptionType.MTS_PRIME }?.pricePeriods?.map { availableSubscriptionsMapper.toSubscriptionPeriodView(it,application.applicationContext) } ?: emptyList()
        val paidPeriod = subscriptionsList.firstOrNull { it.type == SubscriptionType.MTS_PRIME }?.paidPeriod
        // Falls back to the first period when the paid one is not in the list
        val period = periods.firstOrNull { it.period == paidPeriod } ?: periods.firstOrNull()
        // Example: with periods [A, B] and a paidPeriod matching neither, the text of A is stored.
        // With no periods at all, an empty string is stored.
        val textPeriod = period?.periodText ?: ""
        updateState { it.copy(paidPeriodText=textPeriod) }
    }

    private fun loadFreezeStatus() = viewModelScope.launch {
        when (val response = subscriptionFreezeInteractor.getFreezeStatus(subscriptionId)) {
            is ApiResult.ApiResultError -> {
                response.message?.let { emitSideEffect(SubscriptionManagementAction.ShowErrorToast(it)) }
            }
            is ApiResult.ApiResultSuccess -> {
                // When there is no expiry date, the coroutine returns here. The freeze status from
                // the successful response is then not stored either.
                val canUnfreezeDate = subscriptionFreezeInteractor.getExpiryDate() ?: return@launch
                val hasUnfreezeDate = subscriptionFreezeInteractor.canUnfreeze()
                updateState {
                    it.copy(
                        shouldShowSubscriptionFreezeBanner = hasUnfreezeDate,
                        freezeDate = with(DateFormats) { canUnfreezeDate.formatDayMonth() },
                        subscriptionFreezeStatus = response.data
                    )
                }
            }
        }
    }

    private fun renewSubscription() = viewModelScope.launch {
        // isRenewal is set to true before the request so the toggle shows the new value at once.
        // The error branch sets it back to false.
        updateState { it.copy(isLoading = true, isRenewal = true) }
        // This snapshot is read after updateState, so it already carries the flags set above. Only
        // actualSubscriptionId is taken from it.
        val currentState = mutableState.value
        when (val cancelResult = subscriptionInteractor.renewSubscription(currentState.actualSubscriptionId)) {
            is ApiResult.ApiResultSuccess -> {
                val subscription = subscriptionInteractor.getMySubscription(currentState.actualSubscriptionId, true)
                // If the refetch fails, the state's subscription becomes null, because toView on a
                // null subscription yields null.
                val subscriptionData = if (subscription is ApiResult.ApiResultSuccess) subscription.data else null
                updateState { it.copy(subscription = subscriptionData?.toView(), isLoading = false) }
                // The freeze banner and status are refreshed by emitting an action to the UI, not
                // by calling loadFreezeStatus directly.
                emitSideEffect(SubscriptionManagementAction.OnFreezeUpdate)
            }
            is ApiResult.ApiResultError -> {
                updateState { it.copy(isLoading = false, isRenewal = false) }
                cancelResult.message?.let { emitSideEffect(SubscriptionManagementAction.ShowErrorToast(it)) }
            }
        }
    }

    private fun toggleAutoRenew(autoRenewalEnabled: Boolean) = viewModelScope.launch {
        // The analytics event and the renewal event are sent before any check, so they are also
        // sent for a toggle that the isRenewal check then ignores.
        appMetricaInteractor.logEvent(
            AppMetricEvent.SUBS_RENEWAL, mapOf(
                "subs_activated" to autoRenewalEnabled
            ))
        pushWooshEventsRepository.sendSubscriptionRenewalEvent(autoRenewalEnabled)
        if (autoRenewalEnabled){
            // When the state already shows renewal on, no OnAcceptRenewal is emitted, which avoids
            // a second renew request.
            if (mutableState.value.isRenewal) return@launch
            logger.createInfoLog("clicking auto-renew subscription toggle")
                .withType("subscription_management")
                .withAction("toggle_auto_renewal_click")
                .withField("toggle", "off")
                .send()
            emitSideEffect(SubscriptionManagementAction.OnAcceptRenewal)
        } else {
            logger.createInfoLog("clicking auto-renew subscription toggle")
                .withType("subscription_management")
                .withAction("toggle_auto_renewal_click")
                .withField("toggle", "on")
                .send()
            emitSideEffect(SubscriptionManagementAction.OnCancelRenewal)
        }
    }

    /**
     * This mirrors renewSubscription: isRenewal is set to false before the request and set back to
     * true on error.
     */
    private fun cancelSubscription() = viewModelScope.launch {
        updateState { it.copy(isLoading = true,isRenewal = false) }
        val currentState = mutableState.value
        when (val cancelResult = subscriptionInteractor.cancelSubscription(currentState.actualSubscriptionId)) {
            is ApiResult.ApiResultSuccess -> {
                // On success, no refetch is made. The status is set to Cancelled on the view from
                // the snapshot taken before the request, and that view then replaces whatever
                // subscription the state holds by then.
                val subscriptionView = currentState.subscription?.copy(status = UserSubscriptionsResponse.Subscription.Status.Cancelled)
                updateState { it.copy(subscription = subscriptionView, isLoading = false) }
                emitSideEffect(SubscriptionManagementAction.OnFreezeUpdate)
            }
            is ApiResult.ApiResultError -> {
                updateState { it.copy(isLoading = false, isRenewal = true) }
                cancelResult.message?.let { emitSideEffect(SubscriptionManagementAction.ShowErrorToast(it)) }
            }
        }
    }

    /**
     * This handles OnCancelRenewal. Either the cancel request is sent at once, or the UI is asked
     * to show a freeze offer first.
     */
    private fun checkFreezeAvailability() = viewModelScope.launch {
        val canFreeze = subscriptionInteractor.canFreezeSubscription(subscriptionId)
        if (!canFreeze) {
            // Without a freeze offer the subscription is cancelled right away
            cancelSubscription()
        } else {
            val endFreezeDate = mutableState.value.subscription?.endFreezeDate
            // A non-blank endFreezeDate selects SecondCancelOfferScreen. A null, empty or
            // whitespace-only endFreezeDate selects FirstCancelOfferScreen.
            val state = if (!endFreezeDate.isNullOrBlank()) {
                DraneMexEntryState.SecondCancelOfferScreen
            } else {
                DraneMexEntryState.FirstCancelOfferScreen
            }
            emitSideEffect(
                SubscriptionManagementAction.OnOpenFreezeScreen(
                    subscriptionId = subscriptionId,
                    entryState = state
                )
            )
        }
    }

    /**
     * The two actions are emitted in order: first a reload of the subscription, then a refresh of
     * the freeze status.
     */
    private fun showSubscriptionSaved() = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.OnInitSubscriptionManagement)
        emitSideEffect(SubscriptionManagementAction.OnFreezeUpdate)
    }

    private fun showPeriodChange() = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.ShowCardSelectSheet)
    }

    private fun openPremiumSelect() = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.ShowChangePeriodSheet(selectPeriodSheetEntryPoint = BrabeRoSelectPeriodSheetEntryPoint.SubscriptionManagement(null, null)))
    }

    private fun openSubscriptionInfo() = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.ShowFrozenBottomSheet)
    }

    private fun openPremiumUrl() = viewModelScope.launch {
        val state = mutableState.value
        // Both the token and the URL must be non-blank, otherwise no web view is opened.
        if (state.mtsAccessToken.isBlank() || state.cashbackUrl.isBlank()) return@launch
        // Every "<access_token>" placeholder is replaced by the token. A URL without the
        // placeholder is passed on unchanged.
        val url = state.cashbackUrl.replace("<access_token>", "${state.mtsAccessToken}")
        emitSideEffect(SubscriptionManagementAction.ShowSheetWebView(url))
    }

    private fun openCashbackUrl() = viewModelScope.launch {
        val state = mutableState.value
        // This follows the same blank-check and placeholder rule as openPremiumUrl, but reads the
        // other URL field.
        if (state.mtsAccessToken.isBlank() || state.premiumUrl.isBlank()) return@launch
        val url = state.premiumUrl.replace("<access_token>", "${state.mtsAccessToken}")
        emitSideEffect(SubscriptionManagementAction.ShowSheetWebView(url))
    }

    private fun openReceipt(receiptId: String?) = viewModelScope.launch {
        // receiptId may be null and is passed through as is. Whatever the repository returns is
        // forwarded to the UI without a check.
        val result = receiptRepository.fetchReceipt(receiptId)
        emitSideEffect(SubscriptionManagementAction.OpenReceipt(result))
    }

    private fun selectSubscriptionType(type: SubscriptionType?) = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.OpenSubscriptionPurchaseScreen(type))
    }

    private fun closeScreen() = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.Finish)
    }

    private fun showAcceptRenewal() = viewModelScope.launch {
        emitSideEffect(SubscriptionManagementAction.OnAcceptRenewal)
    }

    /**
     * This launches a coroutine that starts loadSubscription's own coroutine. On success the new
     * id becomes actualSubscriptionId for later renew and cancel calls.
     */
    private fun reloadSubscription(subscriptionId: String) = viewModelScope.launch {
        loadSubscription(subscriptionId)
    }
}
