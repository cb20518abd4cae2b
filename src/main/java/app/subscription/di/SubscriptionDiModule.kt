/*
 * Declares a Koin module that wires the banner screen and the main screen view model. Requesting a
 * FragmentAdder runs createFeature, which resolves that view model and the router types and wraps
 * them in BannerScreenImpl. Definitions resolve lazily on request, so their order here does not
 * matter, but each type fetched with get must be declared in some loaded module.
 */
package app.subscription.di

import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.browser2.UrlOpener
import app.data.AppPreferences
import app.fragment.FragmentAdder
import app.fragment.callbacks.PayEventListener
import app.galmevo.GalmeVoNavigator
import app.galmevo.model.GalmeVoViewModel
import app.geo2.LocationProvider
import app.info.landing.SolmeNoNavigator
import powerbank.PowerbankRepository
import premiumapi.BrabeRoSubscriptionRouter
import routing.PlusSubscriptionRouter
import app.websocket.mapping.WebsocketEvents
import availability.VerificationAvailability
import battery.StorageServiceImpl
import feature.main.banners.BannerScreenImpl
import mainscreen.MainScreenViewModel
import metrics.AppMetricLogger
import ralvito.SolteTiaRepository
import geo.location.GeoLocationProvider
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module
import promo.goalsheet.GoalSheetNavigator
import promo.launch.SheetLauncher
import promotion2.PromotionLoader
import promotion2.PromotionState2
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import sheet.PbSheetOpener
import subscription.SubscriptionActions
import subscription.SubscriptionState
import subscription.purchase.PurchaseFlowNavigator
import zones.ZonesApi

class SubscriptionDiModule {

  /**
   * The suppression silences the inspection that flags the explicit type arguments written on each
   * get and definition below.
   */
  @Suppress("RemoveExplicitTypeArguments")
  val module = module {
    // A factory, so each request builds a new BannerScreenImpl through createFeature.
    factory<FragmentAdder> { createFeature() }

    // Held as one instance per container; StorageServiceImpl receives the application context and
    // Dispatchers.IO.
    single<VerificationAvailability> { StorageServiceImpl(androidApplication(), Dispatchers.IO) }

    // The banners' web pages open in the web-view sheet, which is given its url.
    single<UrlOpener> { GalmeVoNavigator() }
    // The url is a definition parameter, so callers must pass it, for example with
    // parametersOf(url), when requesting this view model.
    viewModel { (url: String) -> GalmeVoViewModel(url) }

    // Each argument is resolved by type when the view model is created; only
    // VerificationAvailability is declared in this module.
    viewModel<MainScreenViewModel> {
      MainScreenViewModel(
        appPreferences = get<AppPreferences>(),
        geoLocationProvider = get<GeoLocationProvider>(),
        flagrConfigRepository = get<FlagrConfigRepository>(),
        appMetricLogger = get<AppMetricLogger>(),
        subscriptionInteractor = get<SubscriptionInteractor>(),
        subscriptionState = get<SubscriptionState>(),
        promotionLoader = get<PromotionLoader>(),
        promotionState = get<PromotionState2>(),
        logger = get<Logger>(),
        solteTiaRepository = get<SolteTiaRepository>(),
        websocketEvents = get<WebsocketEvents>(),
        profileRepository = get<ProfileRepository>(),
        subscriptionActions = get<SubscriptionActions>(),
        powerbankRepository = get<PowerbankRepository>(),
        locationProvider = get<LocationProvider>(),
        payEventListener = get<PayEventListener>(),
        zonesApi = get<ZonesApi>(),
        verificationAvailability = get<VerificationAvailability>(),
        verificationCodeGateway = get<VerificationCodeGateway>(),
        codeAvailabilityChecker = get<CodeAvailabilityChecker>(),
      )
    }
  }

  /**
   * Scope extension so get can resolve from the definition's scope; the view model and UrlOpener
   * come from definitions above, the rest from other modules.
   */
  private fun Scope.createFeature(): FragmentAdder {
    return BannerScreenImpl(
      bannersViewModel = get<MainScreenViewModel>(),
      solmeNoRouter = get<SolmeNoNavigator>(),
      plusSubscriptionRouter = get<PlusSubscriptionRouter>(),
      subscriptionRouter = get<PurchaseFlowNavigator>(),
      solteTiaRouter = get<SheetLauncher>(),
      promoAndReferralRouter = get<GoalSheetNavigator>(),
      brabeRoSubscriptionRouter = get<BrabeRoSubscriptionRouter>(),
      galmeVoRouter = get<UrlOpener>(),
      getPbSheetRouter = get<PbSheetOpener>(),
    )
  }
}
