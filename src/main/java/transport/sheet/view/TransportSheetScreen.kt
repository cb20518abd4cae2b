/*
 * Renders the transport sheet from the view model's state and turns each side effect the view
 * model emits into navigation, a toast, a vibration or a sheet dismissal. UI events go to
 * `viewModel.onEvent`. Results from the purchase screens come back through fragment result
 * listeners and re-enter the view model as `SolteTiaBought` or `MinutePackageBought`, so each
 * listener is registered before its screen is shown. A lifecycle observer adds
 * `ScreenEvent.Resume` on every resume. Screens that should close with this sheet go on the
 * fragment's child manager; the rest go on the activity's manager.
 */
package transport.sheet.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.cardselect.CardSelectSheet
import app.events.RideSheetAction
import app.events.ScreenEvent
import app.events.TransportSheetViewModel
import app.resources.StatusMessage
import app.resources.showToastForActivity
import app.sheet.FragmentSheetShower
import app.tariff.navigation.LorroDorNavigator
import auth5.AuthNavigator
import kotlinx.coroutines.CoroutineScope
import help.HelpDialogLauncher
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import promo.launch.SheetLauncher
import promocode.nav.PromocodeNavigator
import cyvoto.CyvoToBottomSheet
import draverio.DraveRioBottomSheet
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_help.api.HelpArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import ru.altavan.feature_promocode.api.PromoArgument
import sheet2.SheetDismissListener
import transport.dialog.TransportDialogNavigator
import uikit.theme.withTestId
import vibrateDevice
import app.ride.navigation.StartRideRouter
import routing.PlusSubscriptionRouter
import walletrouter.WalletRouter
import premiumsubscription.PremiumSubscriptionRouter

// region Entry

/**
 * Корневое composable листа с транспортом.
 */
@Composable
fun TransportSheetScreen(
    fragment: Fragment,
    padding: Float,
    viewModel: TransportSheetViewModel,
    pddRouter: FragmentSheetShower = koinInject<FragmentSheetShower>(),
    solteTiaRouter: SheetLauncher = koinInject<SheetLauncher>(),
    walletRouter: WalletRouter = koinInject<WalletRouter>(),
    cardSelectSheet: CardSelectSheet = koinInject<CardSelectSheet>(),
    startRideRouter: StartRideRouter = koinInject<StartRideRouter>(),
    promocodeRouter: PromocodeNavigator = koinInject<PromocodeNavigator>(),
    helpRouter: HelpDialogLauncher = koinInject<HelpDialogLauncher>(),
    bookingRouter: TransportDialogNavigator = koinInject<TransportDialogNavigator>(),
    plusSubscriptionRouter: PlusSubscriptionRouter = koinInject<PlusSubscriptionRouter>(),
    brabeRoPromotionRouter: PremiumSubscriptionRouter = koinInject<PremiumSubscriptionRouter>(),
    lorroDorRouter: LorroDorNavigator = koinInject<LorroDorNavigator>(),
    authRouter: AuthNavigator = koinInject<AuthNavigator>()
) {
    // Hard cast: the composition's context must itself be a `FragmentActivity`, otherwise this
    // throws `ClassCastException` before anything is drawn.
    val activity = LocalContext.current as FragmentActivity
    // Read through a `State` delegate, so each new state value recomposes this function and
    // re-evaluates the loading branch below.
    val state by viewModel.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Tied to this composition and cancelled when it leaves, which bounds the card-select launch
    // in `onSideEffect`.
    val scope = rememberCoroutineScope()

    // Test tag applied to the root container, for UI tests that locate this screen.
    Box(modifier = Modifier.withTestId("TransportSheetScreen")) {
        // While `isLoading` is true only the placeholder is shown and no event callback is wired.
        // The content view gets `padding` as `value` together with the full state.
        when {
            state.isLoading -> LoadingPlaceholder()
            else -> TransportContentView(
                value = padding,
                state = state,
                onEvent = viewModel::onEvent
            )
        }
    }

    // Each emitted action is dispatched with every router this screen received, so an action can
    // reach any of them without recomposing.
    viewModel.collectSideEffect { effect ->
        effect.onSideEffect(
            activity = activity,
            fragment = fragment,
            viewModel = viewModel,
            solteTiaRouter = solteTiaRouter,
            cardSelectSheet = cardSelectSheet,
            pddRouter = pddRouter,
            walletRouter = walletRouter,
            startRideRouter = startRideRouter,
            helpRouter = helpRouter,
            promocodeRouter = promocodeRouter,
            bookingRouter = bookingRouter,
            plusSubscriptionRouter = plusSubscriptionRouter,
            brabeRoPromotionRouter = brabeRoPromotionRouter,
            lorroDorRouter = lorroDorRouter,
            scope = scope,
            authRouter = authRouter
        )
    }

    // Keyed on the lifecycle owner: if the owner changes, the observer is removed from the old
    // lifecycle and added to the new one. An owner that is already resumed replays `ON_RESUME` on
    // add, so `Resume` also fires on first composition.
    DisposableEffect(lifecycleOwner) {
        // Only `ON_RESUME` is forwarded; pause, stop and other events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onEvent(ScreenEvent.Resume)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer stops `Resume` events after the screen leaves composition and
        // keeps the lifecycle from holding the view model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Maps one action to exactly one UI operation, with no return value. Managers are chosen per
 * screen: `activity.supportFragmentManager` for bonus, promo, daily pass, booking, PDD and
 * subscription screens; `fragment.childFragmentManager` for help, start ride, card select,
 * `LorroDor`, `DraveRio` and `CyvoTo`, so those are removed together with this fragment.
 */
private fun RideSheetAction.onSideEffect(
    activity: FragmentActivity,
    fragment: Fragment,
    viewModel: TransportSheetViewModel,
    solteTiaRouter: SheetLauncher,
    cardSelectSheet: CardSelectSheet,
    pddRouter: FragmentSheetShower,
    walletRouter: WalletRouter,
    startRideRouter: StartRideRouter,
    helpRouter: HelpDialogLauncher,
    promocodeRouter: PromocodeNavigator,
    bookingRouter: TransportDialogNavigator,
    plusSubscriptionRouter: PlusSubscriptionRouter,
    brabeRoPromotionRouter: PremiumSubscriptionRouter,
    lorroDorRouter: LorroDorNavigator,
    scope: CoroutineScope,
    authRouter: AuthNavigator
) {
    when (this) {
        RideSheetAction.OpenBonusScreen -> {
            // Opens the wallet's default screen on the activity's manager.
            walletRouter.showDefaultScreen(activity.supportFragmentManager)
        }

        RideSheetAction.OpenPromoScreen -> {
            // Opens the promocode screen with `null` as the only argument value.
            promocodeRouter.showPromocodeScreen(
                activity.supportFragmentManager,
                PromoArgument(null)
            )
        }

        RideSheetAction.OpenHelpScreen -> {
            helpRouter.showHelp(
                fragment.childFragmentManager,
                HelpArgument()
            )
        }

        is RideSheetAction.ShowErrorToast -> {
            // The action already carries a ready `StatusMessage`, which is shown unchanged.
            showToastForActivity(activity, toast)
        }

        is RideSheetAction.ShowError -> {
            // Resolves the string resource carried by the action and wraps it as a red status
            // message.
            val text = activity.getString(resId)
            showToastForActivity(activity, StatusMessage.RedMessage(text))
        }

        RideSheetAction.CloseSheet -> {
            // Finds the first fragment in the activity's manager that implements
            // `SheetDismissListener`. If there is none, nothing happens; if there are several,
            // only the first is notified. `requireActivity()` throws when the fragment is
            // detached.
            val bottomSheet = fragment.requireActivity().supportFragmentManager
                .fragments.firstOrNull { it is SheetDismissListener }
            (bottomSheet as? SheetDismissListener)?.onDismissed()
        }

        is RideSheetAction.OnSolteTiaClicked -> {
            // Bound to the parent fragment's lifecycle under this key; a later registration for
            // the same key replaces it. With no parent fragment the purchase result is not
            // reported back. A missing flag reads as false, so only an explicit true sends
            // `SolteTiaBought`.
            fragment.parentFragment?.setFragmentResultListener("RESULT_DAILY_PASS") { key, bundle ->
                val isBought = bundle.getBoolean("KEY_IS_DAILY_PASS_BOUGHT", false)
                if (isBought) {
                    viewModel.onEvent(ScreenEvent.SolteTiaBought)
                }
            }
            // Shown only after the listener above exists, so a result posted by the sheet can be
            // delivered.
            solteTiaRouter.showSheet(
                activity.supportFragmentManager,
                false,
                cityId
            )
        }

        is RideSheetAction.OnStartClicked -> {
            // Unlike the daily-pass branch, the bundle is not inspected: any result on this key
            // counts as a purchased minute package.
            fragment.parentFragment?.setFragmentResultListener("RESULT_MINUTE_PACKAGE") { key, bundle ->
                viewModel.onEvent(ScreenEvent.MinutePackageBought)
            }
            // Start ride is nested under this fragment, while its result listener lives on the
            // parent fragment.
            startRideRouter.openStartRide(
                fragment.childFragmentManager,
                startRideArgument
            )
        }

        is RideSheetAction.OnBookClick -> {
            // Passes the allowed booking minutes and the `time` value of `bookingTime` to the
            // booking dialog.
            bookingRouter.showBookingTimeDialog(
                activity.supportFragmentManager, allowableBookingMinutes, bookingTime.time
            )
        }

        is RideSheetAction.OpenPddTestScreen -> {
            // Opens the PDD test screen on the activity's manager.
            pddRouter.show(activity.supportFragmentManager)
        }

        RideSheetAction.ShowCardSelectSheet -> {
            // Runs in the composition scope, so the call is cancelled if the screen leaves
            // composition first. The argument always enables bonuses and tags the entry point as
            // `"transport_card"`.
            scope.launch {
                cardSelectSheet.show(
                    activity = fragment.requireActivity(),
                    argument = CardSelectSheetArgument(
                        showBonuses = true,
                        entryPoint = "transport_card"
                    ),
                    fragmentManager = fragment.childFragmentManager
                )
            }
        }

        is RideSheetAction.OnShowPlusZalvaZo -> {
            val fm = activity.supportFragmentManager
            // `PERMINUTE` and `FAKE` carry vehicle, tariff and flag data; `MINUTE_PACKAGES`
            // carries only city and vendor; every other type yields null.
            val entryPoint = when (tariffType) {
                TariffModel.TariffType.PERMINUTE -> {
                    SubscriptionZalvaZoEntryPoint.PerminuteTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = isFromQr,
                        isFromTransportSheet = isFromTransportSheet,
                        isSolteTiaBought = isSolteTiaBought
                    )
                }
                TariffModel.TariffType.FAKE -> {
                    SubscriptionZalvaZoEntryPoint.FakeTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = isFromQr,
                        isFromTransportSheet = isFromTransportSheet,
                        isSolteTiaBought = isSolteTiaBought
                    )
                }
                TariffModel.TariffType.MINUTE_PACKAGES -> {
                    // Registered only for minute packages, and before the router call, so a
                    // purchase made in the subscription screen updates this view model.
                    fragment.parentFragment?.setFragmentResultListener("RESULT_MINUTE_PACKAGE") { requestKey, bundle ->
                        viewModel.onEvent(ScreenEvent.MinutePackageBought)
                    }
                    SubscriptionZalvaZoEntryPoint.MinutePackagesTariff(
                        cityId = cityId, vendorId = vendorId
                    )
                }
                else -> null
            }
            // The entry point is passed even when null, whereas the branch below skips the call.
            plusSubscriptionRouter.showZalvaZo(fm, entryPoint)
        }

        is RideSheetAction.OnShowBrabeRoZalvaZo -> {
            val fm = activity.supportFragmentManager
            // Differs from the branch above: `FAKE_MTS` maps to `FakeTariff` and `FAKE` falls into
            // null. For example, `FAKE` opens a screen in the Plus branch but nothing here.
            val entryPoint = when (tariffType) {
                TariffModel.TariffType.PERMINUTE -> {
                    SubscriptionZalvaZoEntryPoint.PerminuteTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = isFromQr,
                        isFromTransportSheet = isFromTransportSheet,
                        isSolteTiaBought = isSolteTiaBought
                    )
                }
                TariffModel.TariffType.MINUTE_PACKAGES -> {
                    fragment.parentFragment?.setFragmentResultListener("RESULT_MINUTE_PACKAGE") { requestKey, bundle ->
                        viewModel.onEvent(ScreenEvent.MinutePackageBought)
                    }
                    SubscriptionZalvaZoEntryPoint.MinutePackagesTariff(
                        cityId = cityId, vendorId = vendorId
                    )
                }
                TariffModel.TariffType.FAKE_MTS -> {
                    SubscriptionZalvaZoEntryPoint.FakeTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = isFromQr,
                        isFromTransportSheet = isFromTransportSheet,
                        isSolteTiaBought = isSolteTiaBought
                    )
                }
                else -> null
            }
            // Nothing is shown for tariff types that produced no entry point.
            entryPoint?.let { brabeRoPromotionRouter.showSubscriptionZalvaZo(
                fm,
                it
            ) }
        }

        is RideSheetAction.OnLorroDorClicked -> {
            // Same minute-package listener as in the start-ride branch, registered before the
            // sheet opens.
            fragment.parentFragment?.setFragmentResultListener("RESULT_MINUTE_PACKAGE") { key, bundle ->
                viewModel.onEvent(ScreenEvent.MinutePackageBought)
            }
            // cityId and deeplinkLorroDorId are passed empty, and the real city travels in
            // originalCityId.
            lorroDorRouter.showLorroDorSheet(
                fragment.childFragmentManager,
                LorroDorArgument(
                    rateId = "",
                    transportId = "",
                    vendorId = vendorId,
                    isCacheEnabled = true,
                    orderId = null,
                    entryPoint = LorroDorEntryPoint.IXLETOR,
                    cityId = cityId
                )
            )
        }

        RideSheetAction.OnShowDraveRioSheet -> {
            // A new sheet instance is created each time and nested in this fragment's child
            // manager.
            DraveRioBottomSheet().showSafely(fragment.childFragmentManager)
        }

        is RideSheetAction.OnShowCyvoToSheet -> {
            // The alert-toast flag from the action is passed into the sheet's factory.
            CyvoToBottomSheet.newInstance(isShowFromAlertToast)
                .showSafely(fragment.childFragmentManager)
        }

        // `ShowDebt` is accepted here and produces no UI action.
        RideSheetAction.ShowDebt -> Unit

        RideSheetAction.Vibrate -> {
            // Vibrates through the host activity; `requireActivity()` throws if the fragment is
            // detached.
            vibrateDevice(fragment.requireActivity())
        }

        // Both CyviRio linking paths use the same ConnectCyviRioToUrent stage and differ only in the
        // router method, in-app versus browser.
        RideSheetAction.OpenCyviRioLinking -> {
            // Uses the activity's manager, obtained through the fragment, so the auth screen is
            // not nested in this sheet.
            authRouter.showCyviRioAuth(
                fragment.requireActivity().supportFragmentManager,
                CyviRioVerificationStageArgument.ConnectCyviRioToUrent
            )
        }

        RideSheetAction.OpenCyviRioBrowserLinking -> {
            authRouter.showValteRexAuth(
                fragment.requireActivity().supportFragmentManager,
                CyviRioVerificationStageArgument.ConnectCyviRioToUrent
            )
        }

        RideSheetAction.OpenCyviRioVerificationInfo -> {
            // Opens the profile auth flow with `false` as its flag.
            authRouter.showAuthFromProfile(
                fragment.requireActivity().supportFragmentManager,
                false
            )
        }
    }
}
// endregion
