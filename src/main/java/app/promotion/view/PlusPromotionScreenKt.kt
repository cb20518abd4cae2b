/*
 * Hosts the Plus promotion landing in Compose. It renders the view model's state, forwards user
 * events back to the view model, and turns each one-shot effect into a fragment navigation action.
 * Those actions are: closing the screen, opening a purchase confirmation sheet, handing off to the
 * start-ride flow, or clearing the back stack and showing the LorroDor sheet. Routers come from
 * Koin unless passed in, and the host activity must be a FragmentActivity.
 */
package app.promotion.view

import store.collectEffects
import store.collectState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.tariff.navigation.LorroDorNavigator
import org.koin.compose.koinInject
import plus.buyconfirm.PlusBuyConfirmBottomSheet
import plus.promotion.landing.PlusPromotionEffect
import plus.promotion.landing.PlusPromotionViewModel
import uikit.theme.AppTheme
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import app.ride.navigation.StartRideRouter
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId

@Composable
internal fun PlusPromotionScreen(
    fragment: ConstantsFragment,
    startRideRouter: StartRideRouter = koinInject(),
    lorroDorRouter: LorroDorNavigator = koinInject(),
    viewModel: PlusPromotionViewModel,
) {
    val state by viewModel.collectState()
    // The cast throws a ClassCastException if the composition is not hosted in a FragmentActivity;
    // the activity's fragment manager is needed when handling the LorroDor effect.
    val context = LocalContext.current as FragmentActivity

    Box(
        Modifier.withTestId("PlusPromotionScreen"),
    ) {
        promotionView(
            viewModel::onEvent,
            state.landingData,
            state.screenState,
        )
    }
    viewModel.collectEffects { effect ->
        handleEffect(context, fragment, startRideRouter, lorroDorRouter, effect)
    }
    SystemBarsConfiguration(
        statusBarColor = AppTheme.theme.colors.background.primary,
        navigationBarColor = AppTheme.theme.colors.background.primary,
    )
}

private fun handleEffect(
    context: FragmentActivity,
    fragment: ConstantsFragment,
    startRideRouter: StartRideRouter,
    lorroDorRouter: LorroDorNavigator,
    effect: PlusPromotionEffect,
) {
    when (effect) {
        PlusPromotionEffect.OnCloseClicked -> fragment.requireActivity().supportFragmentManager.popBackStack()
        is PlusPromotionEffect.OnBuyClicked -> PlusBuyConfirmBottomSheet
            .newInstance(effect.price, effect.entryPoint)
            .show(fragment.childFragmentManager)
        is PlusPromotionEffect.OnStartRide -> {
            val supportFragmentManager = fragment.requireActivity().supportFragmentManager
            // popBackStack is asynchronous, so removing this screen is only queued before the
            // start-ride screen is opened on the same activity manager.
            supportFragmentManager.popBackStack()
            startRideRouter.openStartRide(
                fragmentManager = supportFragmentManager,
                argument = StartRideArgument(
                    effect.tariffId,
                    effect.vehicleId,
                    effect.isSolteTiaBought ?: false,
                    effect.isFromQr,
                ),
            )
        }

        is PlusPromotionEffect.ShowLorroDorScreen -> {
            // pops the whole back stack (flag 1 = inclusive)
            fragment.requireActivity().supportFragmentManager.popBackStackImmediate(null, 1)
            // After the full clear, the sheet is attached to the child manager of the last
            // fragment still held by the activity; last() throws if no fragment remains.
            context.supportFragmentManager.fragments.last().childFragmentManager.let {
                lorroDorRouter.showLorroDorSheet(
                    fragmentManager = it,
                    argument = effect.argument,
                )
            }
        }
    }
}
