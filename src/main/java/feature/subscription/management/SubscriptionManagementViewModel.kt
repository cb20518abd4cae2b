/*
 * Runs the subscription management screen as an MVI view model. handleEvent maps each ScreenEvent
 * to a handler, and almost every handler launches a coroutine in viewModelScope that reads
 * mutableState, calls the interactors and repositories, then either changes state through
 * updateState or sends a one-off ScreenEffect. subscriptionView is shared state: the MTS
 * subscription flow fills it, and renew, cancel, receipts and freeze routing read its id and
 * period. isChangePeriodEnabled depends on two things. loadConfigs sets it from the feature flags
 * and the current period, and each later flow item can only switch it off. The cancel tap goes
 * through routeFreezeFlow, which opens a freeze offer screen or cancels directly.
 */
package feature.subscription.management

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cashback.data.WelviRexRepository
import app.subscription4.SubscriptionPeriodLoader
import app.subscription4.SubscriptionStatusTracker
import app.subscription4.SubscriptionViewMapper
import app.util3.formatDayMonthYearSafe
import auth.remote.AuthService
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.net.UnknownHostException
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView
import ui.base.MviViewModel
import feature.subscription.management.BrabeRoSubscriptionManagementState
import feature.subscription.management.ScreenEffect
import feature.subscription.management.ScreenEvent

/**
 * The state starts as a default BrabeRoSubscriptionManagementState and stays mostly empty until
 * InitObservers and InitSubscriptionManagement have been handled.
 */
class SubscriptionManagementViewModel(
    subscriptionId: String,
    private val cardInteractor: CardsInteractor,
    internal val subscriptionInteractor: SubscriptionInteractor,
    private val brabeRoInteractor: SubscriptionPeriodLoader,
    internal val melsaLioRepository: AuthService,
    private val welviRexRepository: WelviRexRepository,
    internal val flagrConfigRepository: FlagrConfigRepository,
    internal val brabeRoSubscriptionMapper: SubscriptionViewMapper,
    private val appMetricaInteractor: SubscriptionStatusTracker
) : MviViewModel<BrabeRoSubscriptionManagementState, ScreenEffect, ScreenEvent>(BrabeRoSubscriptionManagementState()) {

    /**
     * Used only as the metrics fallback while subscriptionView is still null. Renew, cancel and
     * receipts use subscriptionView's id, falling back to orEmpty.
     */
    private val initialSubscriptionId = subscriptionId

    /**
     * Returns without suspending. Only onRenewTap does work on the calling thread: it logs before
     * renewSubscription launches. Some events are routed to handlers whose names differ from the
     * event, so check the handler body for what each one emits.
     */
    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.InitSubscriptionManagement -> refreshSubscription()
            is ScreenEvent.SendAppMetricaViewEvent -> refreshMtsState()
            is ScreenEvent.FetchDefaultCard -> updateCard(event.forceUpdate)
            is ScreenEvent.BindCardClicked -> navigateBack()
            is ScreenEvent.RenewClicked -> renewSubscription()
            is ScreenEvent.RenewBottomButtonClicked -> onRenewTap()
            is ScreenEvent.OpenCashbackClicked -> openTokenUrl()
            is ScreenEvent.PartnersDiscountsClicked -> openUrl()
            is ScreenEvent.CancelSubscriptionClicked -> onCancelTap()
            is ScreenEvent.ShowReceiptsClicked -> openSubscriptionDetails()
            is ScreenEvent.ShowSubscriptionRulesClicked -> launchBackgroundTask()
            is ScreenEvent.CloseScreenClicked -> openAgreement()
            is ScreenEvent.PeriodClicked -> openPeriodSelectSheet()
            is ScreenEvent.ShowCashbackRulesClicked -> openDocument()
            is ScreenEvent.InitObservers -> startObserving()
        }
    }

    private fun startObserving() {
        observeMtsSubscription()
    }

    /**
     * loadConfigs starts its own coroutine, so this coroutine finishes after reporting and does
     * not wait for the configs.
     */
    private fun refreshSubscription() {
        viewModelScope.launch {
            // Before the subscription view has loaded, the id passed to the screen is reported.
            appMetricaInteractor.reportManageScreen(mutableState.value.subscriptionView?.id ?: initialSubscriptionId)
            loadConfigs()
        }
    }

    /**
     * Reports the same metric with the same id fallback as refreshSubscription, but loads nothing.
     */
    private fun refreshMtsState() {
        viewModelScope.launch {
            val id = mutableState.value.subscriptionView?.id ?: initialSubscriptionId
            appMetricaInteractor.reportManageScreen(id)
        }
    }

    private fun updateCard(forceUpdate: Boolean) {
        viewModelScope.launch {
            val card = cardInteractor.loadDefaultCard(forceUpdate)
            updateState { it.copy(cardView = card) }
        }
    }

    private fun navigateBack() {
        viewModelScope.launch { emitSideEffect(ScreenEffect.ShowCardSelectSheet) }
    }

    /**
     * Both outcomes clear isLoading: the success branch clears it here, and the error branch
     * clears it in handleErrorResult.
     */
    private fun renewSubscription() {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }

            val subscriptionId = mutableState.value.subscriptionView?.id.orEmpty()

            when (val res = subscriptionInteractor.renewSubscription(subscriptionId)) {
                is ApiResult.ApiResultSuccess -> {

                    // On success the subscription is fetched again with forceUpdate so the view
                    // matches the server. If that fetch is not a success, data is null and null
                    // goes to toSubscriptionView.
                    val data = (subscriptionInteractor.getMySubscription(
                        mutableState.value.subscriptionView?.id.orEmpty(),
                        forceUpdate = true
                    ) as? ApiResult.ApiResultSuccess)?.data

                    updateState {
                        it.copy(
                            subscriptionView = brabeRoSubscriptionMapper.toSubscriptionView(data),
                            isLoading = false
                        )
                    }
                }

                else -> handleErrorResult(res as ApiResult.ApiResultError)
            }
        }
    }

    /**
     * Runs inside the caller's coroutine (routeFreezeFlow). That is why it is suspend and the
     * caller can return right after it.
     */
    private suspend fun cancelSubscription() {
        val subscriptionId = mutableState.value.subscriptionView?.id.orEmpty()
        val data = subscriptionInteractor.cancelSubscription(
            id = subscriptionId
        )
        when (data) {
            is ApiResult.ApiResultSuccess -> {
                // The new status is set only locally by copying the current view; there is no
                // refetch. If subscriptionView is null, it stays null.
                val subscriptionView = mutableState.value.subscriptionView
                    ?.copy(status = SubscriptionView.Status.Cancelled)
                updateState { it.copy(subscriptionView = subscriptionView, isLoading = false) }
            }

            is ApiResult.ApiResultError -> handleErrorResult(data)
        }
    }

    /**
     * An UnknownHostException gives the connection toast. Any other error shows its message, and a
     * null message shows no toast at all. isLoading is cleared in every case.
     */
    private suspend fun handleErrorResult(errorResult: ApiResult.ApiResultError) {
        if (errorResult.throwable is UnknownHostException) {
            emitSideEffect(ScreenEffect.ShowConnectionErrorToast)
        } else {
            errorResult.message?.let { emitSideEffect(ScreenEffect.ShowErrorToast(it)) }
        }
        updateState { it.copy(isLoading = false) }
    }

    /**
     * Launches a new collector on each call. distinctUntilChanged drops repeated equal items. A
     * null item skips only the onEach body and still reaches collect, so null is passed to the
     * mapper.
     */
    private fun observeMtsSubscription() {
        viewModelScope.launch {
            subscriptionInteractor.getMtsSubscriptionFlow()
                .distinctUntilChanged()
                .onEach { subscription ->
                    if (subscription == null) return@onEach

                    // A null pricePeriod or period counts as regular, because null differs from
                    // both YEAR and HALF_YEAR.
                    val paidPeriod = subscription.pricePeriod?.period
                    val checkRegularPeriod =
                        paidPeriod != UserSubscriptionsResponse.Subscription.Period.YEAR &&
                            paidPeriod != UserSubscriptionsResponse.Subscription.Period.HALF_YEAR

                    // The flag is ANDed with its current value, so a flow item can turn it off but
                    // never on. For example, a HALF_YEAR item sets it to false, and it stays false
                    // until loadConfigs runs again.
                    updateState { it.copy(isChangePeriodEnabled = it.isChangePeriodEnabled && checkRegularPeriod) }
                }
                .collect { subscription ->
                    updateState {
                        it.copy(subscriptionView = brabeRoSubscriptionMapper.toSubscriptionView(subscription))
                    }
                }
        }
    }

    /**
     * The price and the freeze end date are filled only for a frozen subscription; otherwise both
     * are empty strings. A frozen view with no endFreezeDate still passes an empty date.
     */
    private fun openPeriodSelectSheet() {
        viewModelScope.launch {
            val currentPrice =
                if (mutableState.value.subscriptionView?.isFreezed == true) {
                    mutableState.value.subscriptionView?.pricePeriod?.price?.getFormatted().orEmpty()
                } else {
                    ""
                }
            val activeFreezeDate =
                if (mutableState.value.subscriptionView?.isFreezed == true) {
                    mutableState.value.subscriptionView?.endFreezeDate?.let { it.formatDayMonthYearSafe() }
                        .orEmpty()
                } else {
                    ""
                }

            emitSideEffect(
                ScreenEffect.ShowChangePeriodSheet(
                    BrabeRoSelectPeriodSheetEntryPoint.SubscriptionManagement(
                        specialPriceForFreezePeriod = currentPrice,
                        endFreezeDate = activeFreezeDate
                    )
                )
            )
        }
    }

    /**
     * The awaited calls run one after another. loadPromoBanners and loadPeriodText run in their
     * own coroutines, so their state updates may land before or after the final update here. The
     * final copy changes only the fields it lists, so the banner items and paidPeriodText are
     * kept.
     */
    private fun loadConfigs() {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }
            val linksConfig = flagrConfigRepository.getLinksConfig()
            // A null point balance from refreshPoints becomes 0.
            val cashbackBalance = welviRexRepository.refreshPoints(false) ?: 0
            val mtsUrlsConfig = flagrConfigRepository.getMtsUrlsConfig()
            // A token call that is not a success leaves both tokens empty, which later stops
            // openTokenUrl from emitting.
            val userTokens =
                (melsaLioRepository.getMtsTokens() as? ApiResult.ApiResultSuccess)?.data
            loadPromoBanners()
            val isChangePeriodEnable =
                flagrConfigRepository.getChangePremiumPeriodConfig()?.isChangePeriodEnabled == true
            val isMultiplePeriodsEnabled =
                flagrConfigRepository.getMultipleSubscriptionPeriodsConfig()?.isMultiplePeriodsEnabled == true
            // Period text loads only when both flags are on, the same flags that gate
            // isChangePeriodEnabled. It also runs in its own unawaited coroutine.
            if (isMultiplePeriodsEnabled && isChangePeriodEnable) {
                loadPeriodText()
            }
            // isChangePeriodEnabled reads subscriptionView at the moment of this update. If the
            // flow has not delivered yet, the period is null and counts as regular, so the flag
            // becomes true when both flags are on. A later YEAR item then turns it off in
            // observeMtsSubscription.
            updateState {
                it.copy(
                    cashbackBalance = cashbackBalance,
                    cashbackUrl = mtsUrlsConfig?.cashbackUrl.orEmpty(),
                    cashbackRulesUrl = linksConfig.mtsPrimeCashbackUrl.orEmpty(),
                    premiumRulesUrl = linksConfig.mtsPrimeRulesUrl.orEmpty(),
                    mtsIdToken = userTokens?.mtsIdToken.orEmpty(),
                    mtsAccessToken = userTokens?.mtsAccessToken.orEmpty(),
                    isChangePeriodEnabled = (isMultiplePeriodsEnabled && isChangePeriodEnable) &&
                        it.subscriptionView?.pricePeriod?.period.let { period ->
                            period != UserSubscriptionsResponse.Subscription.Period.YEAR &&
                                period != UserSubscriptionsResponse.Subscription.Period.HALF_YEAR
                        },
                    partnersDiscountsLink = linksConfig.mtsPrimeUrl.orEmpty(),
                    isLoading = false
                )
            }
        }
    }

    /**
     * Logs inside the coroutine. routeFreezeFlow then starts a second coroutine that does the
     * routing.
     */
    private fun onCancelTap() {
        viewModelScope.launch {
            appMetricaInteractor.logEvent(AppMetricEvent.SUBS_CANCEL_TAP)
            routeFreezeFlow()
        }
    }

    private fun onRenewTap() {
        appMetricaInteractor.logEvent(AppMetricEvent.SUBS_RENEW_TAP)
        renewSubscription()
    }

    /**
     * Both the token and cashbackUrl come from loadConfigs. If either is blank, nothing is
     * emitted. replace changes every occurrence of the placeholder, so a URL that ends in
     * "=<access_token>" with the token "abc" ends in "=abc".
     */
    private fun openTokenUrl() {
        viewModelScope.launch {
            if (mutableState.value.mtsAccessToken.isNotBlank() && mutableState.value.cashbackUrl.isNotBlank()) {
                val url = mutableState.value.cashbackUrl.replace(
                    "<access_token>",
                    mutableState.value.mtsAccessToken
                )
                emitSideEffect(ScreenEffect.ShowWebView(url))
            }
        }
    }

    /**
     * Nothing is emitted until loadConfigs has stored a non-blank partners link.
     */
    private fun openUrl() {
        viewModelScope.launch {
            if (mutableState.value.partnersDiscountsLink.isNotBlank()) {
                emitSideEffect(ScreenEffect.ShowWebView(mutableState.value.partnersDiscountsLink))
            }
        }
    }

    /**
     * Before subscriptionView loads, the receipt screen gets an empty id.
     */
    private fun openSubscriptionDetails() {
        viewModelScope.launch {
            emitSideEffect(ScreenEffect.ShowReceiptScreen(mutableState.value.subscriptionView?.id.orEmpty()))
        }
    }

    private fun openAgreement() {
        viewModelScope.launch { emitSideEffect(ScreenEffect.OnCloseScreenClicked) }
    }

    /**
     * cashbackRulesUrl is appended as-is after a fixed viewer prefix. The effect is emitted even
     * when the rules URL is empty.
     */
    private fun openDocument() {
        viewModelScope.launch {
            val url = "https://docs.google.com/gview?embedded=true&url=" + mutableState.value.cashbackRulesUrl
            emitSideEffect(ScreenEffect.ShowWebView(url))
        }
    }

    /**
     * Emits premiumRulesUrl without checking whether it is blank, unlike openUrl.
     */
    private fun launchBackgroundTask() {
        viewModelScope.launch {
            viewModelScope.launch {
                emitSideEffect(ScreenEffect.ShowWebView(mutableState.value.premiumRulesUrl))
            }
        }
    }

    /**
     * Only a success changes state: a null data gives empty text, and a failure keeps the previous
     * text.
     */
    internal fun loadPeriodText() {
        viewModelScope.launch {
            val subscriptionPeriodsResult = brabeRoInteractor.loadMtsPrimePeriod()
            if (subscriptionPeriodsResult is ApiResult.ApiResultSuccess) {
                val data = subscriptionPeriodsResult.data
                updateState { it.copy(paidPeriodText = data?.periodText.orEmpty()) }
            }
        }
    }

    /**
     * Метод для загрузки промо-банеров подписок при открытии экрана "Управление подпиской"
     * */
    internal fun loadPromoBanners() {
        // Only the first banner whose name is MTS_PRIME is used. If there is none, both lists
        // become empty. A failed result leaves both lists unchanged.
        viewModelScope.launch {
            val promoBannersResult = subscriptionInteractor.getSubscriptionsPromoBanners(
                forceUpdate = true
            )
            if (promoBannersResult is ApiResult.ApiResultSuccess) {
                val mtsPrime = promoBannersResult.data.find { it.name == SubscriptionType.MTS_PRIME }
                val whatElseList = mtsPrime?.whatElseDoesInformation?.map {
                    brabeRoSubscriptionMapper.buildWhatElseData(it)
                }
                val benefitsList = mtsPrime?.subscriptionBenefitsInformation?.map {
                    brabeRoSubscriptionMapper.buildTetrisData(it)
                }
                updateState {
                    it.copy(
                        whatElseItems = whatElseList.orEmpty(),
                        benefitsItems = benefitsList.orEmpty()
                    )
                }
            }
        }
    }

    /**
     * Decides between the three freeze offer screens and a direct cancel. It sets isLoading first
     * and clears it at the end, except on the cancel path.
     */
    private fun routeFreezeFlow() {
        viewModelScope.launch {
            updateState { it.copy(isLoading = true) }
            val id = mutableState.value.subscriptionView?.id.orEmpty()
            val canFreeze = subscriptionInteractor.canFreezeSubscription(id)
            if (canFreeze) {
                // A subscription that has never been frozen (endFreezeDate null or blank) gets the
                // first offer screen. One with a freeze date gets the second offer screen.
                val entryState = if (mutableState.value.subscriptionView?.endFreezeDate.isNullOrBlank()) {
                    DraneMexEntryState.FirstCancelOfferScreen
                } else {
                    DraneMexEntryState.SecondCancelOfferScreen
                }
                emitSideEffect(
                    ScreenEffect.OnOpenFreezeScreen(
                        mutableState.value.subscriptionView?.id.orEmpty(),
                        entryState
                    )
                )
            } else {
                // Same rule as loadConfigs: a null period counts as regular, so a view without a
                // pricePeriod is cancelled directly.
                val isRegularPeriod =
                    mutableState.value.subscriptionView
                        ?.pricePeriod?.period.let { period ->
                            period != UserSubscriptionsResponse.Subscription.Period.YEAR &&
                                period != UserSubscriptionsResponse.Subscription.Period.HALF_YEAR
                        }
                if (isRegularPeriod) {
                    // cancellation resets the loading flag itself
                    cancelSubscription()
                    return@launch
                } else {
                    // For YEAR or HALF_YEAR subscriptions that cannot be frozen, the hold offer
                    // screen is shown instead of cancelling.
                    emitSideEffect(
                        ScreenEffect.OnOpenFreezeScreen(
                            mutableState.value.subscriptionView?.id.orEmpty(),
                            DraneMexEntryState.HoldCancelOfferScreen
                        )
                    )
                }
            }
            updateState { it.copy(isLoading = false) }
        }
    }
}
