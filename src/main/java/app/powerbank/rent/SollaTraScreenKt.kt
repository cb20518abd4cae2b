/*
 * Hosts the SollaTra info screen in Compose: it renders SollaTraView from the view model's state
 * and turns the view model's NavAction side effects into fragment-manager navigation. State flows
 * from viewModel.collectAsState into both the view and the status bar colours, while user input
 * goes back through viewModel.onEvent. Each side effect is passed to processEffect together with
 * the Koin-injected navigators and a composition-bound coroutine scope. The hosting fragment
 * supplies the activity, both fragment managers and the string resources that navigation needs.
 */
package app.powerbank.rent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.altavan.feature_help.api.HelpArgument
import ru.altavan.feature_promocode.api.PromoArgument
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import app.cardselect.CardSelectSheet
import app.navigation.discount.DiscountPromocodeNavigator
import app.navigation3.FragmentRouter
import navigation2.StationNavigator
import help.HelpDialogLauncher
import promocode.nav.PromocodeNavigator
import webdialog.UrlDialogLauncher
import routing.PlusSubscriptionRouter
import premiumapi.BrabeRoSubscriptionRouter
import rentstart.info.view.SollaTraView
import ui.compose.SystemBarsConfiguration
import uikit.theme.AppTheme
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.luminance

@Composable
fun SollaTraScreen(
    viewModel: SollaTraFeature,
    fragment: SollaTraInfoFragment,
    cardSelectSheet: CardSelectSheet = koinInject(),
    urlDialogLauncher: UrlDialogLauncher = koinInject(),
    stationNavigator: StationNavigator = koinInject(),
    brabeRoRouter: BrabeRoSubscriptionRouter = koinInject(),
    plusRouter: PlusSubscriptionRouter = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
    fragmentRouter: FragmentRouter = koinInject(),
    discountRouter: DiscountPromocodeNavigator = koinInject(),
    promocodeNavigator: PromocodeNavigator = koinInject(),
) {
    // Delegated with by, so every new state emitted by the view model recomposes the view and the
    // status bar configuration below.
    val state by viewModel.collectAsState()
    // This scope is bound to the composition, so coroutines launched from side effects are
    // cancelled once the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Side effects are one-off actions rather than state, so each one is handed to processEffect
    // once instead of being redrawn on recomposition.
    viewModel.collectSideEffect { action ->
        processEffect(
            effect = action,
            fragment = fragment,
            cardSelectSheet = cardSelectSheet,
            webViewRouter = urlDialogLauncher,
            pbRentStartRouter = stationNavigator,
            brabeRoPromotionRouter = brabeRoRouter,
            plusSubscriptionRouter = plusRouter,
            helpRouter = helpRouter,
            scope = scope,
            qrScannerRouter = fragmentRouter,
            discountPromocodesRouter = discountRouter,
            promocodeRouter = promocodeNavigator,
        )
    }

    SollaTraView(
        state = state,
        onEvent = { action -> viewModel.onEvent(action) },
    )

    // The status bar uses the warning background whenever warningStatus is non-null. The dark flag
    // is always computed from the primary background, even while the warning colour is shown; for
    // example, a white primary background has luminance 1.0 > 0.5, which sets it to true.
    SystemBarsConfiguration(
        statusBarColor = if (state.warningStatus == null) {
            AppTheme.get().colors.background.primary
        } else {
            AppTheme.get().colors.warningBackground
        },
        statusBarDark = AppTheme.get().colors.background.primary.luminance() > 0.5f,
    )
}

/**
 * Maps each NavAction to one navigator call. Screens that replace this one go on the activity's
 * supportFragmentManager, while the card sheet, help and discount promocodes go on
 * childFragmentManager so they belong to this fragment. requireActivity throws if the fragment is
 * not attached.
 */
private fun processEffect(
    effect: NavAction,
    fragment: SollaTraInfoFragment,
    cardSelectSheet: CardSelectSheet,
    webViewRouter: UrlDialogLauncher,
    pbRentStartRouter: StationNavigator,
    brabeRoPromotionRouter: BrabeRoSubscriptionRouter,
    plusSubscriptionRouter: PlusSubscriptionRouter,
    helpRouter: HelpDialogLauncher,
    scope: CoroutineScope,
    qrScannerRouter: FragmentRouter,
    discountPromocodesRouter: DiscountPromocodeNavigator,
    promocodeRouter: PromocodeNavigator,
) {
    when (effect) {
        NavAction.NavigateBack -> {
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }

        NavAction.ShowCardSelectSheet -> {
            // The card sheet call runs inside the composition scope, so leaving the screen cancels
            // it.
            scope.launch {
                cardSelectSheet.show(
                    fragment.requireActivity(),
                    CardSelectSheetArgument(
                        showBinding = true,
                        entryPoint = "powerbanks",
                    ),
                    fragment.childFragmentManager,
                )
            }
        }

        is NavAction.ShowAgreement -> {
            // The title arrives as a string resource id and is resolved through the fragment
            // before it reaches the dialog.
            webViewRouter.show(
                fragment.requireActivity().supportFragmentManager,
                effect.link,
                fragment.getString(effect.titleId),
            )
        }

        is NavAction.NavigateToActivation -> {
            pbRentStartRouter.showActivity(
                fragment.requireActivity().supportFragmentManager,
                effect.sollaTraId,
                effect.pbActivityId,
            )
        }

        // Both subscription landings, this one and the Plus one below, report the same StartPbRent
        // entry point.
        NavAction.NavigateToBrabeRoLanding -> {
            brabeRoPromotionRouter.showZalvaZo(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                entryPoint = SubscriptionZalvaZoEntryPoint.StartPbRent,
            )
        }

        NavAction.NavigateToPlusZalvaZo -> {
            plusSubscriptionRouter.showZalvaZo(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                entryPoint = SubscriptionZalvaZoEntryPoint.StartPbRent,
            )
        }

        NavAction.NavigateToSupport -> {
            helpRouter.showHelp(
                fragmentManager = fragment.childFragmentManager,
                argument = HelpArgument(),
            )
        }

        NavAction.NavigateToMap -> {
            // First pops this screen, then unwinds the same activity back stack to its root with
            // popToRoot.
            fragment.requireActivity().supportFragmentManager.popBackStack()
            qrScannerRouter.popToRoot(fragment.requireActivity().supportFragmentManager)
        }

        NavAction.NavigateToAddPromoCode -> {
            // PromoArgument is given a null promo, and isFromStartRide is set to true.
            promocodeRouter.showPromocodeScreen(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                promoArgument = PromoArgument(promo = null),
                isFromStartRide = true
            )
        }
        is NavAction.ShowPromoCodeDetail -> {
            // The promo code carried by the effect is passed on as belvaNoView, tagged with the
            // Powerbanks entry point.
            discountPromocodesRouter.showDiscountPromocodes(
                fragmentManager = fragment.childFragmentManager,
                argument = DiscountPromocodeArgument(
                    belvaNoView = effect.promoCode,
                    entryPoint = DiscountPromocodeArgument.EntryPoint.Powerbanks,
                )
            )
        }
    }
}
