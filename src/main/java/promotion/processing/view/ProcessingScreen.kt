/*
 * Renders the three ProcessingStateType states of ZalvaZoViewModel and turns its NavigationEvent
 * side effects into back-stack changes on the activity's fragment manager. The success and fail
 * buttons both send OnButtonClick, differing only in isSuccess, and the view model answers with a
 * NavigationEvent that handleNavigation carries out.
 */
package promotion.processing.view

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.ride.navigation.StartRideRouter
import app.subscription.promotion.NavigationEvent
import app.subscription.promotion.ProcessingStateType
import app.subscription.promotion.PromotionEvent
import app.subscription.promotion.ZalvaZoViewModel
import app.tariff.navigation.LorroDorNavigator
import org.koin.compose.koinInject
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import ui.compose.SystemBarsConfiguration
import view.FailContent
import view.ProcessContent
import view.SuccessContent

/**
 * The premium purchase processing screen: in progress, then success or failure with one button
 * whose tap the view model turns into the way back (to the entry point, a ride, the packages
 * sheet or the power-bank rent), as on the Plus processing screen.
 */
@Composable
fun ProcessingScreen(
    viewModel: ZalvaZoViewModel,
    fragment: Fragment,
    startRideRouter: StartRideRouter = koinInject(),
    lorroDorRouter: LorroDorNavigator = koinInject(),
) {
    val state = viewModel.collectAsState().value
    viewModel.collectSideEffect { event ->
        handleNavigation(fragment, event, startRideRouter, lorroDorRouter)
    }
    when (state.stateType) {
        ProcessingStateType.IN_PROCESS -> ProcessContent()
        ProcessingStateType.SUCCESS -> SuccessContent {
            viewModel.handleEvent(PromotionEvent.OnButtonClick(isSuccess = true))
        }
        // FailContent gets the button handler first and the state's error message second.
        ProcessingStateType.FAIL -> FailContent(
            { viewModel.handleEvent(PromotionEvent.OnButtonClick(isSuccess = false)) },
            state.errorMessage,
        )
    }
    SystemBarsConfiguration()
}

private fun handleNavigation(
    fragment: Fragment,
    event: NavigationEvent,
    startRideRouter: StartRideRouter,
    lorroDorRouter: LorroDorNavigator,
) {
    val fm = fragment.requireActivity().supportFragmentManager
    when (event) {
        is NavigationEvent.OnReturnToEntryPoint -> {
            // The minute-packages sheet learns of the purchase through this result key.
            if (event.entryPoint is SubscriptionZalvaZoEntryPoint.MinutePackagesSheet) {
                // The result is set before the stack is popped, so the minute-packages sheet's
                // listener can pick it up; other entry points get no result.
                fragment.setFragmentResult("SUBSCRIPTION_BUY_RESULT", bundleOf())
            }
            // popBackStack(null, POP_BACK_STACK_INCLUSIVE) clears every entry on the activity's
            // back stack.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        is NavigationEvent.OnStartRide -> {
            // The whole stack is cleared before the start-ride screen opens, and a null
            // isSolteTiaBought is sent as false.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            startRideRouter.openStartRide(
                fm,
                StartRideArgument(event.tariffId, event.vehicleId, event.isSolteTiaBought ?: false, event.isFromQr),
            )
        }

        // Pops back to the entry named SollaTraInfo and leaves it on top; if no such entry exists,
        // nothing is popped.
        NavigationEvent.OnOpenPbStartRent -> fm.popBackStack("SollaTraInfo", 0)

        is NavigationEvent.OnOpenLorroDorSheet -> {
            // Only the top entry is removed before the LorroDor sheet opens on the same manager.
            fm.popBackStack()
            lorroDorRouter.showLorroDorSheet(fm, event.argument)
        }

        NavigationEvent.OnBackPressed -> fm.popBackStack()
    }
}
