/*
 * Main-screen actions become either banner state or navigation effects here. Each load action runs
 * one query inside an intent and reduces only its own banner's fields of BannersState. Each click
 * action reads the current state, or the action's own argument, and posts a MainScreenEffect. The
 * banners do not depend on each other. The freeze click and the promotion click act only after
 * their loads have stored an id or active promotion data. Dismissals hide a banner in state only,
 * except the subscription promo, which also writes to appPreferences.
 */
package mainscreen

import api.result.ApiResult
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import app.websocket.mapping.WebsocketEvents
import availability.VerificationAvailability
import geo.location.GeoLocationProvider
import metrics.AppMetricLogger
import powerbank.PowerbankRepository
import promotion2.PromotionData
import promotion2.PromotionLoader
import promotion2.PromotionState2
import ralvito.SolteTiaRepository
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_main_screen.banners.impl.entity.PromotionState
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument
import subscription.SubscriptionActions
import subscription.SubscriptionState
import ui.base.LegacyViewModel
import zones.ZonesApi

/**
 * View model of the main screen's banners (subscription freeze, get-Pb, subscription promo,
 * promotion, daily pass, referral): each lifecycle action loads one banner's visibility, each
 * click becomes a navigation effect.
 */
@Suppress("DEPRECATION")
class MainScreenViewModel(
    private val appPreferences: AppPreferences,
    private val geoLocationProvider: GeoLocationProvider,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val subscriptionState: SubscriptionState,
    private val promotionLoader: PromotionLoader,
    private val promotionState: PromotionState2,
    private val logger: Logger,
    private val solteTiaRepository: SolteTiaRepository,
    private val websocketEvents: WebsocketEvents,
    private val profileRepository: ProfileRepository,
    private val subscriptionActions: SubscriptionActions,
    private val powerbankRepository: PowerbankRepository,
    private val locationProvider: LocationProvider,
    private val payEventListener: PayEventListener,
    private val zonesApi: ZonesApi,
    private val verificationAvailability: VerificationAvailability,
    private val verificationCodeGateway: VerificationCodeGateway,
    private val codeAvailabilityChecker: CodeAvailabilityChecker,
) : LegacyViewModel<BannersState, MainScreenEffect, MainScreenAction>(BannersState()) {

    /**
     * Load branches only start an intent. Their state changes come later, from the reduce inside
     * each loader.
     */
    override fun handleEvent(event: MainScreenAction) {
        when (event) {
            MainScreenAction.OnInitSubscriptionFreezeBannerVisibilityAction -> loadFreezeBanner()
            MainScreenAction.OnProcessGetPbBannerAction -> loadGetPbBanner()
            MainScreenAction.OnInitPromotionVisibilityAction -> loadPromotion()
            MainScreenAction.OnProcessSolteTiaAction -> loadSolteTia()
            MainScreenAction.OnProcessReferralBannerAction -> loadReferralBanner()
            MainScreenAction.OnResumeAction -> loadSubscriptionPromoBanner()
            MainScreenAction.OnSolteTiaClickedAction -> post(MainScreenEffect.OnSolteTiaClicked)
            // Nothing is posted while freezeSubscriptionId is null, that is, before
            // loadFreezeBanner has found a frozen subscription or when none exists.
            MainScreenAction.OnFreezeSubscriptionClickedAction -> intent {
                // A Premium subscription goes to the Premium management, as the profile and the promotion send it.
                state.freezeSubscriptionId?.let {
                    // Any type other than MTS_PRIME, null included, gets the ordinary management
                    // effect with the same id.
                    postSideEffect(
                        if (state.freezeSubscriptionType == SubscriptionType.MTS_PRIME) MainScreenEffect.ShowBrabeRoSubscriptionManagement(it)
                        else MainScreenEffect.ShowSubscriptionManagement(it)
                    )
                }
            }
            // Nothing is persisted here. The next freeze load sets the flag from frozen != null
            // again, so the banner returns while a frozen subscription remains.
            MainScreenAction.OnFreezeSubscriptionClosedAction -> intent {
                reduce { state.copy(isSubscriptionFreezeVisible = false) }
            }
            // A click while the promotion is Invisible is ignored, since only PromotionActive
            // holds data to turn into an effect.
            MainScreenAction.OnPromotionBannerClickedAction -> intent {
                (state.promotionState as? PromotionState.PromotionActive)?.let { postSideEffect(it.promotionData.toEffect()) }
            }
            MainScreenAction.OnReferralBannerClickedAction -> post(MainScreenEffect.ShowPromoAndReferral)
            is OnGetPbBannerClickAction -> post(MainScreenEffect.ShowGetPbSheet(event.nearestSollaTra))
            // This is kept in state only. A later get-Pb load that finds a station sets the flag
            // to true again.
            OnGetPbBannerDismissAction -> intent { reduce { state.copy(isGetPbBannerVisible = false) } }
            // Landing info, when subscriptionState has it, takes priority over the generic
            // subscription screen opened with the Banner entry point.
            OnSubscriptionPromoClickedAction -> intent {
                val landingInfo = subscriptionState.getLandingInfo()
                postSideEffect(
                    if (landingInfo != null) MainScreenEffect.ShowLandingInfo(landingInfo)
                    else MainScreenEffect.ShowSubscriptionZalvaZoScreen(SubscriptionZalvaZoEntryPoint.Banner)
                )
            }
            OnSubscriptionPromoDismissAction -> intent {
                // This is the only dismissal written to preferences. The freeze and get-Pb
                // dismissals live in state alone.
                appPreferences.setBannerShown(true)
                reduce { state.copy(isSubscriptionPromoBannerVisible = false) }
            }
        }
    }

    /**
     * This is shorthand for effects that need no state. It wraps a single postSideEffect in its
     * own intent.
     */
    private fun post(effect: MainScreenEffect) {
        intent { postSideEffect(effect) }
    }

    // A frozen subscription shows its banner, with the date the freeze ends when the backend
    // gives one.
    private fun loadFreezeBanner() = intent {
        // Any non-success result counts as no frozen subscription. Only the first subscription
        // whose isFreezed is exactly true is taken, so false and null flags are skipped.
        val frozen = (subscriptionInteractor.getMySubscriptions() as? ApiResult.ApiResultSuccess)?.data
            ?.firstOrNull { it.isFreezed == true }
        reduce {
            // With no frozen subscription, id and type reset to null and the banner hides. A null
            // or blank endFreezeDate gives an empty freezeDate with isFreezeDateReached true. A
            // non-blank date is kept, and the flag is false.
            state.copy(
                isSubscriptionFreezeVisible = frozen != null,
                freezeSubscriptionId = frozen?.id,
                freezeSubscriptionType = frozen?.code,
                freezeDate = frozen?.endFreezeDate.orEmpty(),
                isFreezeDateReached = frozen?.endFreezeDate.isNullOrBlank(),
            )
        }
    }

    // The nearest station around the user's position, if any, is offered in the get-Pb banner.
    private fun loadGetPbBanner() = intent {
        // Without coordinates the intent returns early and leaves the banner's previous state
        // unchanged. A failed station lookup, by contrast, hides it.
        val coordinates = locationProvider.getCoordinates() ?: return@intent
        // A non-success result leaves station null, which falls through to the hiding branch
        // below.
        val station = (powerbankRepository.getNearestSollaTra(coordinates.latitude, coordinates.longitude, NEAREST_RADIUS)
            as? ApiResult.ApiResultSuccess)?.data?.station
        // stationId is preferred, and identifier is used only when stationId is null.
        val id = station?.stationId ?: station?.identifier
        val lat = station?.location?.lat
        val lng = station?.location?.lng
        // All three values must be present. If any one is missing, the banner hides and
        // nearestSollaTra is cleared, so a click can never carry a partial argument.
        if (id != null && lat != null && lng != null) {
            reduce { state.copy(isGetPbBannerVisible = true, nearestSollaTra = SollaTraArgument(id, lat, lng)) }
        } else {
            reduce { state.copy(isGetPbBannerVisible = false, nearestSollaTra = null) }
        }
    }

    // The promotion shows only within its limits; each showing is counted.
    private fun loadPromotion() = intent {
        // When isPromoAvailable is false, loadPromotion is not called at all, and the result is
        // treated like a load that returned nothing.
        val data = if (promotionState.isPromoAvailable()) promotionLoader.loadPromotion(false) else null
        if (data == null) {
            reduce { state.copy(promotionState = PromotionState.Invisible, isPromotionTextVisible = false) }
        } else {
            // updatePromo runs only on the showing branch, so hidden or empty loads are not
            // counted.
            promotionState.updatePromo()
            reduce {
                state.copy(
                    promotionState = PromotionState.PromotionActive(isVisible = true, promotionData = data),
                    isPromotionTextVisible = data.isTextShown,
                )
            }
        }
    }

    private fun loadSolteTia() = intent {
        // Only a success with non-null data counts. The passes themselves are not inspected.
        val active = (solteTiaRepository.getMyDailyPasses() as? ApiResult.ApiResultSuccess)?.data != null
        reduce { state.copy(isActiveDailyVisible = active) }
    }

    private fun loadReferralBanner() = intent {
        // The banner is visible whenever the promocode request succeeds. The promocode's value is
        // not checked.
        val available = profileRepository.getReferralPromocode() is ApiResult.ApiResultSuccess
        reduce { state.copy(isReferralBannerVisible = available) }
    }

    // The subscription promo is offered to users without an active subscription while promo
    // banners exist.
    private fun loadSubscriptionPromoBanner() = intent {
        // A failed request or an empty list gives false, because null == true is false.
        val hasBanners = (subscriptionInteractor.getSubscriptionsPromoBanners() as? ApiResult.ApiResultSuccess)
            ?.data?.isNotEmpty() == true
        // hasActiveSubscription is queried only when banners exist, since && short-circuits.
        val visible = hasBanners && !subscriptionInteractor.hasActiveSubscription()
        reduce { state.copy(isSubscriptionPromoBannerVisible = visible) }
    }

    // A promotion with a link opens it; otherwise its subscription's management screen, or the
    // landing when the user has none.
    private fun PromotionData.toEffect(): MainScreenEffect {
        // A non-blank webViewLink takes priority over the subscription type. Blank or null links
        // fall through to the type check.
        webViewLink?.takeIf { it.isNotBlank() }?.let { return MainScreenEffect.ShowGalmeVo(it) }
        val subscriptionId = userSubscriptionId
        // With mtsprime and an id, this posts Premium management for that id; with mtsprime and no
        // id, the Premium landing. With plus and an id, it posts ordinary management; with plus
        // and no id, the purchase screen with nothing preselected.
        return when (subscriptionType) {
            PromotionData.PromotionSubscriptionType.mtsprime ->
                if (subscriptionId != null) MainScreenEffect.ShowBrabeRoSubscriptionManagement(subscriptionId)
                else MainScreenEffect.ShowBrabeRoLanding
            PromotionData.PromotionSubscriptionType.plus ->
                if (subscriptionId != null) MainScreenEffect.ShowSubscriptionManagement(subscriptionId)
                else MainScreenEffect.ShowSubscriptionPurchase(null)
        }
    }

    private companion object {
        const val NEAREST_RADIUS = 1000.0
    }
}
