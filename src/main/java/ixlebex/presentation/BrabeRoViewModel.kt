/*
 * Turns PromoAction events from the promo screen into state updates and navigation, with every
 * handler running inside runStore. Initialization raises the loading flags and reads the referral
 * and MTS banner configs. It then derives the Telegram bot fields, waits for a PromoStateCollector
 * block to finish, loads abonements, and only then clears isLoading. Abonement loading is gated by
 * a flag config and maps a failed fetch as null. Tapping an abonement fetches the list again and
 * picks between its landing screen and a plain URL.
 */
package ixlebex.presentation

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.domain.promo.ReferralInteractor
import app.preferences.AppSettingsStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mapping.ReferralBelverexMapper
import metrics.AppMetricLogger
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import promocode3.DiscountPromocodesInteractor
import store.navigate
import store.runStore
import store.updateState
import ui.base.LegacyViewModel

internal class BrabeRoViewModel(
    internal val interactor: ReferralInteractor,
    internal val flagrConfigRepository: FlagrConfigRepository,
    internal val pushWooshEventsRepository: AppSettingsStore,
    internal val discountPromocodesInteractor: DiscountPromocodesInteractor,
    internal val appMetricLogger: AppMetricLogger,
    internal val dispatcher: CoroutineDispatcher,
    internal val promoAndReferralMapper: ReferralBelverexMapper,
) : LegacyViewModel<PromoAndReferralState, PromoNavigation, PromoAction>(PromoAndReferralState()) {

    /**
     * Each action goes to exactly one handler, and several handlers only pass a block object to
     * runStore.
     */
    override fun handleEvent(event: PromoAction) {
        when (event) {
            PromoAction.InitViewModel -> loadReferralAndBanner()
            PromoAction.OnTelegramBotClicked -> loadActiveGoals()
            is PromoAction.OnGoalClicked -> handleGoalSelected(event.goal)
            PromoAction.OnReferralClicked -> onPromoScreenOpened()
            PromoAction.OnEnterPromoClicked -> loadReferralConfig()
            PromoAction.OnMtsBannerClicked -> onMtsBannerTap()
            PromoAction.OnBackClicked -> reloadPromo()
            is PromoAction.OnPromocodeClicked -> handlePromocodeSelected(event.promocode)
            is PromoAction.OnBelverexClicked -> loadBelverexLanding(event.externalId)
        }
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun loadReferralAndBanner() = runStore {
        // isAbonementsActive starts out true and is settled later by loadAbonements, which clears
        // isBelverexLoading on both of its paths.
        updateState { state.copy(isLoading = true, isBelverexLoading = true, isAbonementsActive = true) }
        pushWooshEventsRepository.resetOnboarding()

        val referralConfig = flagrConfigRepository.getReferralConfig()
        val bannerConfig = flagrConfigRepository.getMtsBannerConfig()

        // All three conditions must hold, and a null flag counts as off. For example, the flag
        // true, name "bot" and a blank URL give false.
        val botEnabled = referralConfig.telegramBotEnabled == true &&
                !referralConfig.telegramBotName.isNullOrBlank() &&
                !referralConfig.telegramBotUrl.isNullOrBlank()

        // orEmpty keeps both strings non-null in state even when the bot is disabled.
        updateState {
            state.copy(
                telegramBotEnabled = botEnabled,
                telegramBotName = referralConfig.telegramBotName.orEmpty(),
                telegramBotUrl = referralConfig.telegramBotUrl.orEmpty(),
            )
        }

        // join suspends until the collector block completes, so abonement loading and clearing
        // isLoading happen only after it. The store scope is passed in as this.
        viewModelScope.launch(
            dispatcher,
            block = PromoStateCollector(this@BrabeRoViewModel, referralConfig, bannerConfig, this),
        ).join()

        loadAbonements()

        updateState { state.copy(isLoading = false) }
    }

    internal fun loadAbonements() = runStore {
        // When the flag is off, both flags go false and abonementsList keeps whatever it held
        // before.
        if (!flagrConfigRepository.getAbonementsConfig().isEnabled) {
            updateState { state.copy(isBelverexLoading = false, isAbonementsActive = false) }
            return@runStore
        }
        val abonementsResult = interactor.fetchAbonements()
        // При ошибке загрузки маппер получает null
        val abonements = with(promoAndReferralMapper) { (abonementsResult as? ApiResult.ApiResultSuccess)?.data.toBelverexCards() }
        // isAbonementsActive follows the mapped list: an empty list sets it false even when the
        // flag is on.
        updateState {
            state.copy(
                isBelverexLoading = false,
                isAbonementsActive = abonements.isNotEmpty(),
                abonementsList = abonements,
            )
        }
    }

    /**
     * Открываем лендинг абонемента, если у него есть landing page, иначе — его ссылку.
     */
    private fun loadBelverexLanding(externalId: String) = runStore {
        // The list is fetched again rather than read from state.abonementsList. A failed fetch
        // leaves response null, which leads to OpenUrl with an empty string.
        val response = interactor.fetchAbonements()
            .let { it as? ApiResult.ApiResultSuccess }
            ?.data

        // Matching is by id only, and if ids repeat, the first match wins.
        val belverex = response
            ?.data
            ?.firstOrNull { it.id == externalId }

        // appLink takes priority over webViewLink; if the belverex is missing or has neither
        // link, the URL is an empty string.
        val url = belverex
            ?.informationUI
            ?.let { ui -> ui.appLink ?: ui.webViewLink }
            .orEmpty()
        // A landing page takes precedence, so the computed url is used only when landingPage is
        // null.
        val isOnline = belverex?.informationUI?.landingPage != null

        if (isOnline) {
            navigate(PromoNavigation.ShowBelverexLanding(BelverexLandingArgument(externalId)))
        } else {
            navigate(PromoNavigation.OpenUrl(url))
        }
    }

    private fun loadReferralConfig() = runStore(block = StoreCloser())

    private fun onPromoScreenOpened() = runStore(block = ReferralSheetOpener())

    private fun loadActiveGoals() = runStore(block = HoldCancelOfferCollector())

    private fun handleGoalSelected(goal: ActiveGoalsResponse.Goal) = runStore(block = GoalSheetOpener(goal))

    private fun onMtsBannerTap() = runStore {
        // The event is logged before navigating. The URL is whatever mtsBannerRedirectUrl the
        // state holds at tap time.
        appMetricLogger.logEvent(AppMetricEvent.PROMO_MTS_BANNER_TAP)
        navigate(PromoNavigation.OpenUrl(state.mtsBannerRedirectUrl))
    }

    private fun handlePromocodeSelected(promocode: BelvaNoView) = runStore(block = BelvaNoOpener(promocode))

    /**
     * The back action runs the StoreInitializer block rather than the initialization path in
     * loadReferralAndBanner.
     */
    private fun reloadPromo() = runStore(block = StoreInitializer())
}
