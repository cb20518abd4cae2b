/*
 * Shows a bottom sheet's content and turns view-model side effects into navigation. The composable
 * reads the current state, sends user events to the view model's handleEvent, and collects side
 * effects for the hosting fragment to handle. Depending on the effect, the fragment opens the help
 * dialog, closes itself, or closes itself and then opens one of the auth screens.
 */
package draverio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import auth5.AuthNavigator
import store.collectState
import help.HelpDialogLauncher
import org.koin.compose.koinInject
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_help.api.HelpArgument
import ui.base.BottomSheetFragment

@Composable
internal fun DraveRioSheetView(
    sheet: BottomSheetFragment,
    viewModel: RentRestrictionsViewModel,
    helpRouter: HelpDialogLauncher = koinInject(),
    authRouter: AuthNavigator = koinInject(),
) {
    // Reads the state's value inside the composable, so Content is recomposed with each new
    // DraveRioState.
    val state = viewModel.collectState().readState()
    Content(state, onEvent = viewModel::onSheetAction)
    // Each emitted effect is handled by the fragment, with the injected routers passed in. Callers
    // can replace those routers through the default parameters.
    viewModel.collectSideEffect {
        sheet.onSideEffect(it, helpRouter, authRouter)
    }
}

private fun State<DraveRioState>.readState(): DraveRioState {
    return this.value
}

private fun RentRestrictionsViewModel.onSheetAction(event: SheetEvent) {
    this.handleEvent(event)
}

private fun BottomSheetFragment.onSideEffect(
    it: DraveRioSideEffect,
    helpRouter: HelpDialogLauncher,
    authRouter: AuthNavigator,
) {
    this.subscribeSideEffect(it, helpRouter, authRouter)
}

private fun BottomSheetFragment.subscribeSideEffect(
    sideEffect: DraveRioSideEffect,
    helpRouter: HelpDialogLauncher,
    authRouter: AuthNavigator
) {
    // Has one branch per DraveRioSideEffect subtype, so adding a subtype needs a new branch here.
    when (sideEffect) {
        // This is the only branch that keeps the sheet open. Help is attached to the sheet's own
        // child fragment manager.
        DraveRioSideEffect.OpenHelpSheet -> helpRouter.showHelp(
            childFragmentManager,
            HelpArgument(),
        )
        DraveRioSideEffect.Finish -> {
            this.dismiss()
        }
        DraveRioSideEffect.OpenCyviRioVerificationInfo -> {
            // The sheet is dismissed first. The next screen goes on the activity's fragment
            // manager, which is not tied to this sheet, so it is not lost with the sheet.
            this.dismiss()
            authRouter.showAuthFromProfile(requireActivity().supportFragmentManager, false)
        }

        DraveRioSideEffect.OpenCyviRioLinking -> {
            this.dismiss()
            authRouter.showCyviRioAuth(
                requireActivity().supportFragmentManager,
                CyviRioVerificationStageArgument.ConnectCyviRioToUrent
            )
        }
        // Uses the same stage argument as the branch above but calls a different router method.
        DraveRioSideEffect.OpenCyviRioBrowserLinking -> {
            this.dismiss()
            authRouter.showValteRexAuth(
                requireActivity().supportFragmentManager,
                CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
            )
        }
    }
}
