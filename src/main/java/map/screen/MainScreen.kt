package map.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import feature.mainscreen.R
import fragments.FragmentLauncher
import android.widget.Toast
import app.navigation3.FragmentRouter
import app.ride.navigation.StartRideRouter
import app.zones2.ZoneScreenLauncher
import app.elvinex.navigation.ElviNexNavigator
import app.info.landing.SolmeNoNavigator
import promo.landing.ZalvaZoNavigator
import promocode.nav.PromocodeNavigator
import ru.altavan.fenridex.api.SolmeNoArgument
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument
import ru.altavan.feature_promocode.api.PromoArgument
import buildinfo.BuildInfo
import sheet2.TransportSheetHost
import jaldetix.JaldeTixNavigator
import obvovik.navigation.ObvoVikNavigator
import prinerix.PrineRixBottomSheet
import app.mainscreen.MainScreenEffect
import app.mainscreen.MainScreenEvent
import app.mainscreen.MainScreenViewModel
import gismap.GisMapController
import app.cardselect.CardSelectSheet
import kotlinx.coroutines.launch
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import mapmarker.MarkerSheetHost
import org.koin.compose.koinInject
import store.CollectEffect
import android.content.Intent
import android.net.Uri
import app.allera.AlleRaNavigator
import app.payment.binding.CardBindingNavigator
import acquiring.WebViewAcquiringRouter
import payment3.CardBindingScreen
import store.collectState
import app.obvovik.ObvoVikProcessingNavigator
import app.subscription5.SubscriptionSheetLauncher
import auth5.AuthNavigator
import menu.MenuFragment
import payment.binding.EcompayBindingScreen
import routing.PlusSubscriptionRouter
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import ui.callbacks.FragmentOpener

/**
 * The main screen: the map, drawn by the MarkerSheetHost the map module registers, driven by the
 * main screen view model's state. The host's lifecycle is reported to the view model, the map's
 * menu and scan buttons send their clicks, and camera effects move the map once it is ready; the
 * active-ride effects show and close the ride panel. The other effects open what the app registers
 * for them: the scanner through its router, the vehicle, nearby-list and zone sheets in the screens'
 * container, the parking's card, a push's landings, the start-ride sheet, the power station's card and onboarding, the card-select sheet, the card-binding offer, and toasts;
 * the side menu, the subscription notice, the city-ID promo, the splash (a refused token refresh), the
 * pay SDK's processing screen and the switch-to-Premium sheet.
 */
@Composable
internal fun MainScreen(
    stateChannelListener: Fragment,
    viewModel: MainScreenViewModel,
    mapHost: MarkerSheetHost = koinInject(),
    activeRideScreen: FragmentLauncher = koinInject(),
    scanRouter: FragmentRouter = koinInject(),
    transportSheetHost: TransportSheetHost = koinInject(),
    nearbyNavigator: JaldeTixNavigator = koinInject(),
    zoneLauncher: ZoneScreenLauncher = koinInject(),
    startRideRouter: StartRideRouter = koinInject(),
    buildInfo: BuildInfo = koinInject(),
    stationNavigator: ObvoVikNavigator = koinInject(),
    parkingNavigator: ElviNexNavigator = koinInject(),
    promoLandingNavigator: ZalvaZoNavigator = koinInject(),
    infoLandingNavigator: SolmeNoNavigator = koinInject(),
    promocodeNavigator: PromocodeNavigator = koinInject(),
    cardSelectSheet: CardSelectSheet = koinInject(),
    cardBindingNavigator: CardBindingNavigator = koinInject(),
    mercadoCardBindingNavigator: CardBindingScreen = koinInject(),
    alleRaNavigator: AlleRaNavigator = koinInject(),
    webViewAcquiringRouter: WebViewAcquiringRouter = koinInject(),
    ecompayBindingScreen: EcompayBindingScreen = koinInject(),
    subscriptionSheetLauncher: SubscriptionSheetLauncher = koinInject(),
    authNavigator: AuthNavigator = koinInject(),
    splashOpener: FragmentOpener = koinInject(),
    obvoVikProcessingNavigator: ObvoVikProcessingNavigator = koinInject(),
    plusSubscriptionRouter: PlusSubscriptionRouter = koinInject(),
) {
    val context = LocalContext.current
    val state = viewModel.collectState().value
    val entity = state.featureScreenEntity
    val mapController = remember { mutableStateOf<GisMapController?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> viewModel.handleEvent(MainScreenEvent.OnCreate)
                Lifecycle.Event.ON_RESUME -> viewModel.handleEvent(MainScreenEvent.OnResume)
                Lifecycle.Event.ON_PAUSE -> viewModel.handleEvent(MainScreenEvent.OnPause)
                Lifecycle.Event.ON_STOP -> viewModel.handleEvent(MainScreenEvent.OnStop)
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    mapHost.showMarker(
        markerId = "main_map",
        fragment = stateChannelListener,
        mapState = mapController,
        // Passed on by position (MapViewImpl, MapScreenView): each slot carries the field of the
        // MapViewParams field it reaches, whatever the slot's own name says. The season label's flag is
        // the one the presenter builds from the season results' config (named isScanButtonVisible).
        isVisible = true,
        sheetHeight = entity.mapButtonBottomPadding,
        selectedMarker = entity.selectedMarker,
        subtitle = entity.rentSelectedTransportId,
        isLoading = entity.lanvaDex.isOthersLabelVisible,
        selectedIndex = entity.lanvaDex.otherCount,
        isRideActive = entity.lanvaDex.isNearbyLabelVisible,
        isBookingEnabled = entity.isScanButtonVisible,
        isScannerEnabled = entity.isPrilaBexVisible,
        isSubscriptionEnabled = entity.isFreeTransportVisible,
        isPowerbankEnabled = entity.isShowTransportButtonVisible,
        isStationMode = entity.isGetPbBannerVisibilityEnabled,
        isParkingZoneShown = state.isGpsEnabled,
        isPromoShown = entity.isMapLoading,
        isDarkTheme = state.isShowMenuBadge,
        isCompactMode = entity.isLoadingLabelVisible,
        onDismiss = { viewModel.handleEvent(MainScreenEvent.OnMenuClicked) },
        onExpand = { viewModel.handleEvent(MainScreenEvent.OnScanClicked) },
    )

    // The screens' container is the activity's, where this screen itself stands.
    val screens = stateChannelListener.parentFragmentManager
    // Camera moves that arrive before the map hands over its controller are dropped.
    viewModel.CollectEffect { effect ->
        when (effect) {
            is MainScreenEffect.ChangeCameraPosition ->
                mapController.value?.moveTo(effect.lat, effect.lng, effect.zoom, false)
            // The ride panel (ActiveRideBottomSheet) goes into the screen's container over the map;
            // closing removes it.
            is MainScreenEffect.ShowActiveRideSheet -> activeRideScreen.addFragmentToContainer(
                stateChannelListener.childFragmentManager, R.id.activeRideContainer,
            )
            is MainScreenEffect.CloseActiveRideSheet ->
                activeRideScreen.addFragment(stateChannelListener.childFragmentManager)
            MainScreenEffect.ShowQrScreen -> scanRouter.openScanScreen(screens, false)
            is MainScreenEffect.ShowTransportSheet -> transportSheetHost.showTransportSheet(
                screens, buildInfo.getPriority(), effect.transportId, effect.backgroundScreen, effect.referralCode,
            )
            MainScreenEffect.CloseTransportSheet -> transportSheetHost.dismissTransportSheet(screens)
            is MainScreenEffect.ShowJaldeTix ->
                nearbyNavigator.showPolygonSheet(screens, buildInfo.getPriority(), effect.visiblePolygon)
            MainScreenEffect.CloseJaldeTix -> nearbyNavigator.dismissSheet(screens)
            is MainScreenEffect.ShowElviNex -> zoneLauncher.showElviNexIn(
                screens, buildInfo.getPriority(), effect.zoneId, effect.zoneType,
                effect.zoneSpeedLimitValue, effect.scheduleType,
            )
            // showZonesSheet only removes the zone sheet.
            MainScreenEffect.CloseElviNex -> zoneLauncher.showZonesSheet(screens)
            // The parking's card (DradaBexManager) goes into the screens' container too.
            is MainScreenEffect.ShownDradaBex -> parkingNavigator.showElviNex(
                screens, buildInfo.getPriority(), effect.id, effect.lat, effect.lng, effect.isEmpty,
            )
            MainScreenEffect.CloseDradaBex -> parkingNavigator.hideElviNex(screens)
            // A push's landing (PushLandingHandler): a promo's landing, an info landing, or the promo code's screen.
            is MainScreenEffect.ShowLandingPromo -> promoLandingNavigator.show(screens, ZalvaZoArgument(effect.value))
            is MainScreenEffect.ShowLandingInfo -> infoLandingNavigator.showSolmeNo(screens, SolmeNoArgument(effect.value))
            is MainScreenEffect.ShowPromo -> promocodeNavigator.showPromocodeScreen(screens, PromoArgument(effect.value))
            is MainScreenEffect.ShowStartRide -> startRideRouter.openStartRide(screens, effect.argument)
            is MainScreenEffect.ShowInfoToast -> Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
            is MainScreenEffect.ShowErrorToast -> Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
            // The station card goes into the screens' container; the first-use onboarding is a sheet.
            is MainScreenEffect.ShowSollaTraSheet -> stationNavigator.showResult(screens, effect.sollaTraId, buildInfo.getPriority())
            MainScreenEffect.CloseSollaTraSheet -> stationNavigator.showEntry(screens)
            // Scanning where the place asks for a verified bank card, with none bound: the card-select sheet.
            MainScreenEffect.ShowCardSelectSheet -> scope.launch {
                cardSelectSheet.show(stateChannelListener.requireActivity(), CardSelectSheetArgument(showBinding = true, entryPoint = "main_screen"), screens)
            }
            // The card-binding offer on resume (no card bound): the acquirer's binding screen, or its page.
            MainScreenEffect.OnQuasaviaCardBinding -> cardBindingNavigator.showCardBindingScreen(screens, "main_screen")
            is MainScreenEffect.OnMivaLor -> mercadoCardBindingNavigator.showMivaLorScreen(screens, effect.publicId, "main_screen")
            MainScreenEffect.OnBePaidCardBinding -> alleRaNavigator.showAlleRa(screens)
            MainScreenEffect.OnAcquiringWebView -> webViewAcquiringRouter.showWebViewAcquiringScreen(screens)
            is MainScreenEffect.OnPrirotecCardBinding ->
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.prirotecUrl))) }
            is MainScreenEffect.ShowPrineRix -> PrineRixBottomSheet.newInstance(effect.sollaTraId).show(screens, "PrineRixBottomSheet")
            is MainScreenEffect.OnWeldazaCardBinding -> ecompayBindingScreen.showEcompayBindingCardScreen(
                screens, effect.currency, effect.amount, effect.publicId,
            )
            // The side menu goes into the screens' container over the map; back or its close returns.
            MainScreenEffect.ShowMenu -> screens.beginTransaction()
                .replace(buildInfo.getPriority(), MenuFragment(), null).addToBackStack(null).commit()
            is MainScreenEffect.ShowNotificationSheet -> subscriptionSheetLauncher.show(screens, effect.type)
            MainScreenEffect.ShowVelviTix -> authNavigator.showVelviTix(screens)
            // The splash as the activity's start opens it, which checks the session again.
            MainScreenEffect.ShowSplashScreen -> splashOpener.open(screens, false)
            is MainScreenEffect.OnOpenObvoVikProcessingScreen ->
                obvoVikProcessingNavigator.show(screens, ObvoVikProcessingArgument(effect.bindingState, false, false))
            is MainScreenEffect.ShowSubscriptionChangeToBrabeRoSheet ->
                plusSubscriptionRouter.showChangingToPremium(screens, effect.argument)
        }
    }
}
