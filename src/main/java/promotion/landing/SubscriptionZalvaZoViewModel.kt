/*
 * Drives the premium landing through MviViewModel: the screen sends PromotionLandingAction values
 * to handleEvent, which either updates PromotionLandingState or emits a PromotionLandingEffect.
 * OnFetchData loads the link config, then the banners and the premium period, and moves the screen
 * from Loading to Content or Error. OnInitObservers follows later banner emissions, but acts on
 * them only once Content is reached. onBuyClicked reads the card and period held in state: with no
 * card it asks for one first, otherwise it sends the entry point and the chosen period's type to
 * processing.
 */
package promotion.landing

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cards.PaymentCard
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import plus.promotion.landing.LandingState
import plus.promotion.landing.toMetricSource
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription.PricePeriod.Period
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse
import ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity.LegalType
import subscription.landing.LandingInfoMapper
import subscription.landing.PrimePeriodLoader
import ui.base.MviViewModel

/**
 * View model of the premium subscription landing, opened from one entry point. It shows the
 * premium banner's landing data with the premium period's price, and sends the purchase on to
 * the processing screen with that period once a card is chosen.
 */
class SubscriptionZalvaZoViewModel(
    private val subscriptionZalvaZoEntryPoint: SubscriptionZalvaZoEntryPoint,
    private val subscriptionRepository: SubscriptionRepository,
    private val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val authService: LandingInfoMapper,
    private val analyticsSender: AppMetricLogger,
    private val cardsInteractor: CardsInteractor,
    private val loader: PrimePeriodLoader,
) : MviViewModel<PromotionLandingState, PromotionLandingEffect, PromotionLandingAction>(PromotionLandingState()) {

    /**
     * The card, period, link and buy paths only read or change state, so they run whatever
     * screenState is. The legal links resolve to the URLs loadLanding stored, which are empty
     * before it has run.
     */
    override infix fun handleEvent(event: PromotionLandingAction) {
        when (event) {
            PromotionLandingAction.OnFetchData -> loadLanding()
            PromotionLandingAction.OnInitObservers -> observeBanners()
            PromotionLandingAction.OnFetchDefaultCard -> fetchDefaultCard()
            is PromotionLandingAction.OnCardChanged -> changeCard(event.cardView)
            is PromotionLandingAction.OnPeriodChanged -> changePeriod(event.selectedPeriod)
            PromotionLandingAction.OnCloseClicked -> emit(PromotionLandingEffect.Close)
            PromotionLandingAction.OnBuyClicked -> onBuyClicked()
            PromotionLandingAction.OnPeriodClicked -> emit(PromotionLandingEffect.OpenPeriodSheet(subscriptionZalvaZoEntryPoint))
            PromotionLandingAction.OnBindCardClicked -> emit(PromotionLandingEffect.OpenCardSelect)
            PromotionLandingAction.OnPartnersDiscountsClicked -> openLink(currentState.partnersDiscountsUrl)
            is PromotionLandingAction.OnOpenPolicyClicked -> openLink(
                when (event.legalType) {
                    LegalType.PREMIUM_RULES -> currentState.premiumRulesUrl
                    LegalType.CASHBACK_RULES -> currentState.cashbackRulesUrl
                },
            )
        }
    }

    private fun emit(effect: PromotionLandingEffect) {
        // Each emit runs in its own coroutine, so handleEvent returns at once and can be called
        // from click handlers that do not suspend.
        viewModelScope.launch { emitSideEffect(effect) }
    }

    /** A blank link (not configured) opens nothing. */
    private fun openLink(url: String) {
        if (url.isNotBlank()) emit(PromotionLandingEffect.OpenWebView(url))
    }

    private fun loadLanding() {
        viewModelScope.launch {
            updateState { copy(screenState = LandingState.Loading) }
            // Links are stored before the remote calls, so the rules links keep their URLs even if
            // the landing then fails; a missing link becomes an empty string, which openLink
            // ignores.
            val links = flagrConfigRepository.getLinksConfig()
            updateState {
                copy(
                    premiumRulesUrl = links.mtsPrimeRulesUrl.orEmpty(),
                    cashbackRulesUrl = links.mtsPrimeCashbackUrl.orEmpty(),
                    partnersDiscountsUrl = links.mtsPrimeUrl.orEmpty(),
                )
            }
            // Banners and period are fetched one after the other, and both must succeed; if either
            // fails, the screen goes to Error.
            val banners = subscriptionRepository.getSubscriptionsPromoBanners()
            val period = loader.getPrimePeriod()
            if (banners is ApiResult.ApiResultSuccess && period is ApiResult.ApiResultSuccess) {
                showLanding(banners.data, period.data)
                sendScreenViewMetric()
            } else {
                // The banners' error message comes first; if the banners succeeded or had no
                // message, the period's message is used, and with neither the warning gets an
                // empty detail.
                val message = (banners as? ApiResult.ApiResultError)?.message
                    ?: (period as? ApiResult.ApiResultError)?.message
                logger.createWarnLog("Premium landing was not loaded", message.orEmpty()).send()
                updateState { copy(screenState = LandingState.Error) }
            }
        }
    }

    /**
     * The landing shows the premium (MTS_PRIME) banner; a period with an old price is a
     * discounted one, whose price the landing shows instead of the banner's.
     */
    private suspend fun showLanding(
        banners: List<SubscriptionsPromoBannersResponse.SubscriptionInfo>,
        period: SubscriptionPeriodView,
    ) {
        // Only the first banner named MTS_PRIME is used; if none matches, null is passed on and
        // LandingInfoMapper decides what to show.
        val premium = banners.firstOrNull { it.name == SubscriptionType.MTS_PRIME }
        // isTrialAvailable is true only when the period has an oldPrice, and the period's price is
        // always passed as discountPrice.
        val landingInfo = authService.toLandingInfo(
            subscriptionInfoResponse = premium,
            isTrialAvailable = period.oldPrice != null,
            discountPrice = period.price,
        )
        // A period already picked on the sheet is kept, so a reload or a banner update does not
        // reset it; only the first load takes the loaded period.
        updateState {
            copy(
                screenState = LandingState.Content,
                landingInfo = landingInfo,
                selectedPeriod = selectedPeriod ?: period,
            )
        }
    }

    /** Later banner updates refresh the landing data while the landing is shown. */
    private fun observeBanners() {
        viewModelScope.launch {
            subscriptionRepository.getSubscriptionsPromoBannersFlow().collect { banners ->
                val period = currentState.selectedPeriod
                // Null emissions are skipped, and so is anything before Content with a period. The
                // selected period is passed on, and it may be a sheet choice rather than the
                // loaded premium period.
                if (banners != null && period != null && currentState.screenState == LandingState.Content) {
                    showLanding(banners, period)
                }
            }
        }
    }

    private fun fetchDefaultCard() {
        viewModelScope.launch {
            // The loaded card replaces whatever card state holds, including one picked through
            // OnCardChanged if this load finishes later.
            val card = cardsInteractor.loadDefaultCard(false)
            updateState { copy(cardView = card) }
        }
    }

    private fun changeCard(card: PaymentCard) {
        viewModelScope.launch { updateState { copy(cardView = card) } }
    }

    private fun changePeriod(period: SubscriptionPeriodView) {
        viewModelScope.launch { updateState { copy(selectedPeriod = period) } }
    }

    /** Without a card the card sheet opens first; with one the purchase goes to processing. */
    private fun onBuyClicked() {
        viewModelScope.launch {
            // EmptyCard is the default state value, so a buy before the default card loads or a
            // card is picked opens the card sheet instead.
            if (currentState.cardView is PaymentCard.EmptyCard) {
                emitSideEffect(PromotionLandingEffect.OpenCardSelect)
            } else {
                analyticsSender.logEvent(AppMetricEvent.SUBS_PROMO_SCREEN_VIEW_TAP_BUY)
                // With no selected period, toPeriodType's else branch makes the type Month.
                emitSideEffect(
                    PromotionLandingEffect.OpenSubscriptionProcess(
                        entryPoint = subscriptionZalvaZoEntryPoint,
                        periodType = currentState.selectedPeriod?.period.toPeriodType(),
                    ),
                )
            }
        }
    }

    private fun sendScreenViewMetric() {
        // The same metric source as the Plus landing reports for its entry point.
        val source = subscriptionZalvaZoEntryPoint.toMetricSource()
        analyticsSender.logEvent(
            event = AppMetricEvent.SUBS_PROMO_SCREEN_VIEW,
            params = mapOf("source_for_promo_subs" to source),
        )
    }

    /** Any other value, including null, is a month, as on the period sheet. */
    private fun Period?.toPeriodType(): SubscriptionPeriodType = when (this) {
        // For example, Period.HALF_YEAR maps to HalfYear, while null or any unlisted value falls
        // to Month.
        Period.THREE_MONTH -> SubscriptionPeriodType.ThreeMonth
        Period.HALF_YEAR -> SubscriptionPeriodType.HalfYear
        Period.YEAR -> SubscriptionPeriodType.Year
        else -> SubscriptionPeriodType.Month
    }
}
