/*
 * Drives the subscription promotion landing screen as an MVI view model: onEvent turns intents
 * into repository loads, state updates and one-shot side effects. loadPlusInfo fetches promo
 * banners once and picks the PLUS banner. It then stores the banner as landing content, marks the
 * promo as shown and logs a view metric; a failed fetch switches the screen to the error state
 * instead. The close handler picks its navigation effect from the entry point held in state, while
 * the buy handler and the metric use the constructor's entry point.
 */
package plus.promotion.landing

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.auth2.AuthSession
import app.data.AppPreferences
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.PlusLandingInfoView
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.toView
import ui.base.MviViewModel

/**
 * Starts from a default PlusPromotionState. entryPoint may be null: the close handler treats null
 * as a plain close, and toMetricSource maps it to an empty source.
 */
internal class PlusPromotionViewModel(
    private val entryPoint: SubscriptionZalvaZoEntryPoint?,
    private val subscriptionRepository: SubscriptionRepository,
    internal val dataStoreRepository: AppPreferences,
    private val logger: Logger,
    internal val endpointResolver: AuthSession,
    private val appMetricLogger: AppMetricLogger,
) : MviViewModel<
        PlusPromotionState,
        PlusPromotionEffect,
        PlusPromotionIntent,
        >(
    initialState = PlusPromotionState(),
) {

    private fun handleCloseClick() {
        viewModelScope.launch {
            // This is state's copy of the entry point, which buildLoadedState fills from the
            // constructor value, not the constructor field itself.
            when (val entryPoint = mutableState.value.entryPoint) {
                // These entry points carry no ride or package data, so closing just dismisses the
                // screen.
                SubscriptionZalvaZoEntryPoint.Banner,
                SubscriptionZalvaZoEntryPoint.Menu,
                SubscriptionZalvaZoEntryPoint.MapBubble,
                SubscriptionZalvaZoEntryPoint.Deeplink,
                SubscriptionZalvaZoEntryPoint.MinutePackagesSheet,
                SubscriptionZalvaZoEntryPoint.StartPbRent -> {
                    emitSideEffect(PlusPromotionEffect.OnCloseClicked)
                }

                is SubscriptionZalvaZoEntryPoint.FakeTariff -> {
                    // Goes back to starting the ride; missing ids become empty strings and a
                    // missing isFromQr counts as false.
                    emitSideEffect(
                        PlusPromotionEffect.OnStartRide(
                            vehicleId = entryPoint.vehicleId ?: "",
                            tariffId = entryPoint.tariffId ?: "",
                            isFromQr = entryPoint.isFromQr ?: false,
                            isSolteTiaBought = entryPoint.isSolteTiaBought,
                        ),
                    )
                }

                is SubscriptionZalvaZoEntryPoint.MinutePackagesTariff -> {
                    // Rate and transport ids are left empty and only vendor and city come from the
                    // entry point, so the package screen opens without a preselected rate.
                    emitSideEffect(
                        PlusPromotionEffect.ShowLorroDorScreen(
                            LorroDorArgument(
                                rateId = "",
                                transportId = "",
                                vendorId = entryPoint.vendorId,
                                isCacheEnabled = true,
                                orderId = null,
                                entryPoint = LorroDorEntryPoint.IXLETOR,
                                cityId = entryPoint.cityId,
                            ),
                        ),
                    )
                }

                is SubscriptionZalvaZoEntryPoint.PerminuteTariff -> {
                    // Acts only when both ids are present; if either is null, nothing is logged or
                    // emitted and the screen stays open.
                    if (entryPoint.vehicleId != null && entryPoint.tariffId != null) {
                        // The vehicle id is logged before the ride effect is emitted.
                        logger.createInfoLog("Plus promotion landing was closed by the user")
                            .withType(LOG_TYPE_ORDER)
                            .withAction(LOG_ACTION_PLUS_PROMOTION)
                            .withField(
                                LOG_FIELD_VEHICLE_ID,
                                entryPoint.vehicleId ?: "",
                            )
                            .send()

                        emitSideEffect(
                            PlusPromotionEffect.OnStartRide(
                                vehicleId = entryPoint.vehicleId ?: "",
                                tariffId = entryPoint.tariffId ?: "",
                                isFromQr = entryPoint.isFromQr ?: false,
                                isSolteTiaBought = entryPoint.isSolteTiaBought,
                            ),
                        )
                    }
                }

                // A missing entry point behaves like the plain-close group above.
                null -> {
                    emitSideEffect(PlusPromotionEffect.OnCloseClicked)
                }
            }
        }
    }

    private fun onBuyClick() {
        viewModelScope.launch {
            // The tap metric is logged before navigation. If no landing data has loaded yet, the
            // price sent is an empty string.
            appMetricLogger.logEvent(AppMetricEvent.SUBS_PROMO_SCREEN_VIEW_TAP_BUY)
            emitSideEffect(
                PlusPromotionEffect.OnBuyClicked(
                    price = mutableState.value.landingData?.price ?: "",
                    entryPoint = entryPoint,
                ),
            )
        }
    }

    private fun loadPlusInfo() {
        viewModelScope.launch {
            when (val response = subscriptionRepository.getSubscriptionsPromoBanners()) {
                is ApiResult.ApiResultSuccess -> {
                    // The refresh token is passed as the image URL prefix, and a null token gives
                    // an empty prefix.
                    val token = endpointResolver.getRefreshToken()
                    // Takes the first banner named PLUS. If none matches, plusInfoView is null,
                    // yet the screen still switches to Content with null landing data.
                    val plusInfoView = response.data.find { banner ->
                        banner.name == SubscriptionType.PLUS
                    }?.toView(
                        imageUrlPrefix = token.orEmpty(),
                    )

                    updateState { buildLoadedState(plusInfoView, this) }
                    // Runs only after a successful fetch, so a failed load neither marks the promo
                    // as shown nor sends the view metric.
                    dataStoreRepository.setPromoBannerShown(true)
                    sendScreenViewMetric()
                }

                is ApiResult.ApiResultError -> {
                    updateState { buildErrorState(this) }
                }
            }
        }
    }

    /**
     * Each call launches a new collection in viewModelScope; earlier collections keep running
     * until the scope is cancelled.
     */
    private fun observeBanners() {
        viewModelScope.launch {
            subscriptionRepository
                .getSubscriptionsPromoBannersFlow()
                .collect(PlusLandingCollector(viewModel = this@PlusPromotionViewModel))
        }
    }

    private fun reloadBanners() {
        observeBanners()
    }

    /**
     * Only landingData, screenState and entryPoint are replaced; every other state field is kept
     * by copy.
     */
    private fun buildLoadedState(
        plusInfoView: PlusLandingInfoView?,
        state: PlusPromotionState,
    ): PlusPromotionState {
        return state.copy(
            landingData = plusInfoView,
            screenState = LandingState.Content,
            entryPoint = entryPoint,
        )
    }

    /**
     * Keeps any landing data already present and changes only the screen state.
     */
    private fun buildErrorState(state: PlusPromotionState): PlusPromotionState {
        return state.copy(
            screenState = LandingState.Error,
        )
    }

    /**
     * The metric is tagged with the entry point's source label, for example Banner gives "banner"
     * and a null entry point gives "".
     */
    internal fun sendScreenViewMetric() {
        val entryPoint = entryPoint.toMetricSource()

        appMetricLogger.logEvent(
            event = AppMetricEvent.SUBS_PROMO_SCREEN_VIEW,
            params = mapOf(
                "source_for_promo_subs" to entryPoint,
            ),
        )
    }

    override fun onEvent(event: PlusPromotionIntent) {
        when (event) {
            PlusPromotionIntent.OnCloseClicked -> handleCloseClick()
            PlusPromotionIntent.OnBuyClicked -> onBuyClick()
            PlusPromotionIntent.OnInitObservers -> reloadBanners()
            PlusPromotionIntent.OnFetchData -> loadPlusInfo()
            // Default is accepted and ignored.
            PlusPromotionIntent.Default -> Unit
        }
    }

    private companion object {
        const val LOG_TYPE_ORDER = "order"
        const val LOG_ACTION_PLUS_PROMOTION = "plusPromotion"
        const val LOG_FIELD_VEHICLE_ID = "vehicle_id"
    }
}

/**
 * Maps entry points to metric labels. MinutePackagesTariff, MinutePackagesSheet and null have no
 * label of their own and fall to the else branch, which returns an empty string.
 */
internal fun SubscriptionZalvaZoEntryPoint?.toMetricSource(): String = when (this) {
    SubscriptionZalvaZoEntryPoint.Banner -> "banner"
    is SubscriptionZalvaZoEntryPoint.FakeTariff -> "fake"
    is SubscriptionZalvaZoEntryPoint.PerminuteTariff -> "minutes"

    SubscriptionZalvaZoEntryPoint.StartPbRent -> "fake_pwb"
    SubscriptionZalvaZoEntryPoint.MapBubble -> "label_on_map"
    SubscriptionZalvaZoEntryPoint.Deeplink -> "deeplink"
    SubscriptionZalvaZoEntryPoint.Menu -> "menu"

    else -> ""
}
