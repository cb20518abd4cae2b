/*
 * Renders the activation bottom sheet's state through ActivationView and turns each
 * ActivationEffect from the view model into navigation. State flows from the view model into the
 * view, user events go back through handleEvent, and side effects are dispatched by handleEffect
 * using routers injected through Koin. Every handler works against the hosting
 * ActivationBottomSheet. Full screens go on the activity's supportFragmentManager, and sheets
 * shown above it go on the sheet's childFragmentManager.
 */
package activation

import activation.view.ActivationView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import app.cardselect.CardSelectSheet
import help.HelpDialogLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation3.FragmentRouter
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_help.api.HelpArgument
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import app.ride.navigation.StartRideRouter

@Composable
internal fun ActivationScreen(
    viewModel: ActivationViewModel,
    bottomSheet: ActivationBottomSheet,
    startRideRouter: StartRideRouter = koinInject(),
    fragmentRouter: FragmentRouter = koinInject(),
    cardSelectSheet: CardSelectSheet = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
) {
    val state by viewModel.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    ActivationView(
        state = state,
        onEvent = viewModel::handleEvent,
    )
    // The dependencies are passed in explicitly because the extension below is a plain function,
    // not a composable.
    viewModel.collectSideEffect { effect ->
        effect.handleEffect(
            bottomSheet = bottomSheet,
            newStartRideRouter = startRideRouter,
            fragmentRouter = fragmentRouter,
            coroutineScope = coroutineScope,
            cardSelectSheet = cardSelectSheet,
            helpRouter = helpRouter,
        )
    }
}

/**
 * Written as an exhaustive when over the sealed class, so each new effect subclass needs its own
 * branch here.
 */
private fun ActivationEffect.handleEffect(
    bottomSheet: ActivationBottomSheet,
    newStartRideRouter: StartRideRouter,
    fragmentRouter: FragmentRouter,
    coroutineScope: CoroutineScope,
    cardSelectSheet: CardSelectSheet,
    helpRouter: HelpDialogLauncher,
) = when (this) {
    is ActivationEffect.ShowMap -> {
        coroutineScope.launch {
            // The activity's back stack is reset to its root before the sheet dismisses itself.
            val manager = bottomSheet.requireActivity().supportFragmentManager
            fragmentRouter.popToRoot(manager)
            bottomSheet.dismissAllowingStateLoss()
        }

        // Makes this branch yield Unit instead of the launched Job.
        Unit
    }
    is ActivationEffect.ShowStartRide -> {
        val manager = bottomSheet.requireActivity().supportFragmentManager
        // A null isFromQr becomes false in the ride argument.
        newStartRideRouter.openStartRide(manager, StartRideArgument(rateId, transportId, isFromQr = isFromQr ?: false))
        // Allowing state loss lets the sheet close even after the activity state has been saved,
        // where plain dismiss would throw.
        bottomSheet.dismissAllowingStateLoss()
    }
    ActivationEffect.ChangePaymentMethod -> coroutineScope.launch {
        // The card sheet is shown from its own child job of the screen scope
        coroutineScope.launch {
            cardSelectSheet.show(
                activity = bottomSheet.requireActivity(),
                argument = CardSelectSheetArgument(
                    showBonuses = true,
                    showWelviRexSwitch = true,
                    entryPoint = "start_ride",
                ),
                fragmentManager = bottomSheet.childFragmentManager
            )
        }
    }
    // Closes only this sheet and leaves the activity's back stack untouched.
    ActivationEffect.CloseScreen -> bottomSheet.dismissAllowingStateLoss()
    ActivationEffect.ShowQrScanner -> {
        val manager = bottomSheet.requireActivity().supportFragmentManager
        fragmentRouter.openScanScreen(manager, false)
    }
    // Help opens on the child manager, so it stays tied to this sheet's lifecycle.
    ActivationEffect.ShowHelp -> helpRouter.showHelp(bottomSheet.childFragmentManager, HelpArgument())
}
