/*
 * Renders the start-ride bottom sheet from a view model's state and turns each one-shot effect it
 * emits into an action on the hosting fragment: dismissing it, showing a toast, opening a link or
 * web dialog, or showing a follow-up sheet. State flows one way, from the view model through
 * collectAsState into StartRideView, and user events return through onEvent. The navigators
 * default to Koin injection, so callers supply only the view model and the fragment. The RenvaRa
 * branch is the only one that reports back, through a fragment result listener that sends the view
 * model another event.
 */
package startride

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import app.cardselect.CardSelectSheet
import app.insurance.sheet.InsuranceInfoBottomSheet
import app.renvara.RenvaRaBottomSheet
import app.navigation.discount.DiscountPromocodeNavigator
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import app.startride.ui.StartRideView
import app.tariff.navigation.LorroDorNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import promocode.nav.PromocodeNavigator
import app.ride.navigation.StartRideRouter
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import ru.altavan.feature_promocode.api.PromoArgument
import ui.base.BottomSheetFragment
import webdialog.UrlDialogLauncher

/**
 * bottomSheet must be the attached fragment hosting this sheet; every effect uses it for its
 * activity, fragment managers or strings, and requireActivity throws if it is detached when an
 * effect arrives.
 */
@Composable
internal fun StartRideScreen(
    viewModel: StartRideViewModel,
    bottomSheet: BottomSheetFragment,
    newStartRideRouter: StartRideRouter = koinInject(),
    webViewRouter: UrlDialogLauncher = koinInject(),
    cardSelectSheet: CardSelectSheet = koinInject(),
    promocodeRouter: PromocodeNavigator = koinInject(),
    discountPromocodesRouter: DiscountPromocodeNavigator = koinInject(),
    lorroDorRouter: LorroDorNavigator = koinInject()
) {
    // The delegated state makes StartRideView recompose whenever the view model's state changes.
    val state by viewModel.collectAsState()
    // This scope belongs to the composition, so the card sheet launch and the delayed dismiss are
    // cancelled if the screen leaves composition first.
    val coroutineScope = rememberCoroutineScope()

    StartRideView(
        state = state,
        onEvent = viewModel::onEvent,
    )

    // Effects are handled here rather than kept in state, so each one acts once instead of on
    // every recomposition.
    viewModel.collectSideEffect { effect ->
        when (effect) {
            RideSheetEffect.Finish -> {
                // Allowing state loss keeps the dismiss from throwing when the fragment's state
                // has already been saved.
                bottomSheet.dismissAllowingStateLoss()
            }

            RideSheetEffect.ShowRentLimitToast -> {
                bottomSheet.showToastForFragment(
                    StatusMessage.RedMessage(
                        bottomSheet.getString(ResourceIds.reached_your_active_rents_limit)
                    )
                )
            }

            is RideSheetEffect.ShowLink -> {
                try {
                    Intent(Intent.ACTION_VIEW).setData(Uri.parse(effect.link))
                        .also(bottomSheet.requireActivity()::startActivity)
                } catch (e: Exception) {
                }
            }

            is RideSheetEffect.ShowWebView -> {
                // The web dialog goes on the activity's fragment manager and always carries the
                // balance_top_up title, whatever the link is.
                webViewRouter.show(
                    bottomSheet.requireActivity().supportFragmentManager,
                    effect.link,
                    bottomSheet.getString(ResourceIds.balance_top_up)
                )
            }

            RideSheetEffect.ShowCardsSelectSheet -> {
                // The card sheet opens inside this sheet's child fragment manager, with a fixed
                // start_ride entry point.
                coroutineScope.launch {
                    cardSelectSheet.show(
                        bottomSheet.requireActivity(),
                        CardSelectSheetArgument(
                            true,
                            true,
                            entryPoint = "start_ride"
                        ),
                        bottomSheet.childFragmentManager
                    )
                }
            }

            is RideSheetEffect.ShowRenvaRa -> {
                // The listener is registered on the activity's fragment manager before the promo
                // sheet is shown, so a result posted on that key reaches the view model; it is
                // bound to this sheet's lifecycle, so it is dropped when this sheet is
                // destroyed.
                bottomSheet.requireActivity().supportFragmentManager
                    .setFragmentResultListener(
                        "INSURANCE_REQUEST_KEY",
                        bottomSheet
                    ) { key, bundle ->
                        if (key == "INSURANCE_REQUEST_KEY") {
                            // Bundle.getBoolean returns false for a missing key, so an absent flag
                            // reads as not enabled.
                            val isSelected =
                                bundle.getBoolean("INSURANCE_IS_ENABLED_KEY")
                            // This follows the same rule: a missing flag reads as not from a
                            // container.
                            val isFromContainer =
                                bundle.getBoolean("INSURANCE_IS_FROM_CONTAINER")

                            viewModel.onEvent(
                                StartRideEvent.OnRenvaRaCompleted(
                                    isInsuranceEnabled = isSelected,
                                    isInsuranceFromContainer = isFromContainer
                                )
                            )
                        }
                    }
                // The sheet is shown in the child fragment manager only after the listener is set,
                // so its result cannot arrive unheard.
                RenvaRaBottomSheet.newInstance(effect.argument)
                    .showSafely(bottomSheet.childFragmentManager)
            }

            is RideSheetEffect.ShowActivationSheet -> {
                // Activation opens on the parent fragment manager, so it is not nested in this
                // sheet and stays after this sheet is dismissed.
                newStartRideRouter.openActivation(
                    bottomSheet.parentFragmentManager,
                    argument = effect.activationArgument
                )
                coroutineScope.launch {
                    // This sheet closes 500 ms after activation is opened, not at once; if the
                    // composition ends first, the dismiss never runs.
                    delay(500)
                    bottomSheet.dismissAllowingStateLoss()
                }
            }

            is RideSheetEffect.ShowInsuranceInfo -> {
                InsuranceInfoBottomSheet
                    .newInstance(effect.bundle)
                    .showSafely(bottomSheet.childFragmentManager)
            }

            RideSheetEffect.ShowPromocodeScreen -> {
                // The promocode screen opens on the activity's fragment manager with an empty
                // PromoArgument.
                promocodeRouter.showPromocodeScreen(
                    bottomSheet.requireActivity().supportFragmentManager,
                    PromoArgument(null),
                    true
                )
            }

            is RideSheetEffect.ShowDiscountPromocodeDetailsSheet -> {
                // Only belvaNoView comes from the effect; the entry point is always Transport.
                discountPromocodesRouter.showDiscountPromocodes(
                    bottomSheet.childFragmentManager,
                    DiscountPromocodeArgument(
                        belvaNoView = effect.belvaNoView,
                        entryPoint = DiscountPromocodeArgument.EntryPoint.Transport
                    )
                )
            }

            is RideSheetEffect.ShowLorroDorSheet -> {
                // Only the vendor and city ids come from the effect; the remaining positional
                // arguments are fixed for the START_RIDE entry point.
                lorroDorRouter.showLorroDorSheet(
                    bottomSheet.childFragmentManager,
                    LorroDorArgument(
                        "",
                        "",
                        effect.vendorId,
                        true,
                        null,
                        LorroDorEntryPoint.START_RIDE,
                        effect.cityId
                    ),
                )
            }

            is RideSheetEffect.ShowLorroDorDetailSheet -> {
                // The effect's argument is passed on unchanged, in this sheet's child fragment
                // manager.
                lorroDorRouter.showDetailsSheet(
                    bottomSheet.childFragmentManager,
                    effect.argument,
                )
            }
        }
    }
}
