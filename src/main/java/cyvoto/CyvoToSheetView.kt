/*
 * Renders the sheet from view-model state and sends user events back to the view model, then turns
 * each one-shot side effect into navigation. Every branch dismisses the sheet first. The linking
 * and verification branches then open an auth screen through the activity's fragment manager, not
 * the sheet's own.
 */
package cyvoto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import auth5.AuthNavigator
import org.koin.compose.koinInject
import ixletor.SheetActionListener
import ui.base.BottomSheetFragment
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument

@Composable
fun CyvoToSheetView(
    sheet: BottomSheetFragment,
    viewModel: CyvoToViewModel,
    authRouter: AuthNavigator = koinInject(),
) {
    val state by viewModel.collectAsState()
    CyvoToSheetContent(
        state = state,
        onEvent = viewModel::onEvent,
    )
    viewModel.collectSideEffect { event ->
        when (event) {
            CyvoToSideEffect.FinishSideEffect -> sheet.dismiss()
            // Besides dismissing, this branch asks the parent fragment to run its main action, but
            // only if that parent implements SheetActionListener; otherwise nothing more happens.
            CyvoToSideEffect.FinishAndProcessLastTariffSideEffect -> {
                sheet.dismiss()
                (sheet.parentFragment as? SheetActionListener)?.onMainAction()
            }
            CyvoToSideEffect.OpenCyviRioLinkingSideEffect -> {
                sheet.dismiss()
                // The auth screen is hosted by the activity's fragment manager, so it does not
                // depend on the dismissed sheet.
                val manager = sheet.requireActivity().supportFragmentManager
                authRouter.showCyviRioAuth(
                    fragmentManager = manager,
                    verificationStage = CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
                )
            }
            // Uses the same stage as the branch above but goes through showValteRexAuth; the view
            // model picks this branch when the deeplink config is enabled.
            CyvoToSideEffect.OpenCyviRioBrowserLinkingSideEffect -> {
                sheet.dismiss()
                val manager = sheet.requireActivity().supportFragmentManager
                authRouter.showValteRexAuth(
                    fragmentManager = manager,
                    cyviRioVerificationStage = CyviRioVerificationStageArgument.ConnectCyviRioToUrent,
                )
            }
            // Verification goes through the profile auth flow with isForTripDetails false, not a
            // CyviRio stage.
            CyvoToSideEffect.OpenCyviRioVerificationInfoSideEffect -> {
                sheet.dismiss()
                val manager = sheet.requireActivity().supportFragmentManager
                authRouter.showAuthFromProfile(
                    fragmentManager = manager,
                    isFromProfile = false,
                )
            }
        }
    }
}
