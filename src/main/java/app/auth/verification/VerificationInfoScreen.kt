/*
 * Shows the verification info screen and turns its button taps and the view model's side effects
 * into fragment navigation. Tapping verify pops this screen off the parent back stack and then
 * sends AuthStep.Verify to the view model. Each VerificationEffect the view model emits reaches
 * handleEffect, which routes it to one of two AuthNavigator calls on the same parent fragment
 * manager. Closing only pops the back stack and sends no event.
 */
package app.auth.verification

import androidx.compose.runtime.Composable
import auth.cyvirio.ui.showVerification
import auth5.AuthNavigator
import org.koin.compose.koinInject
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument

@Composable
fun CyviRioVerificationInfoScreen(
    fragment: VerificationInfoFragment,
    viewModel: VerificationInfoViewModel,
    authRouter: AuthNavigator = koinInject(),
) {
    showVerification(
        onVerifyButtonClicked = { onVerifyClick(fragment, viewModel) },
        onClose = { onCloseClick(fragment) },
    )

    viewModel.collectSideEffect {
        handleEffect(fragment, authRouter, it)
    }
}

private fun onVerifyClick(
    fragment: VerificationInfoFragment,
    viewModel: VerificationInfoViewModel
) {
    // popBackStack runs before the event is sent, so the navigation that follows uses the same parent
    // manager.
    fragment.parentFragmentManager.popBackStack()
    viewModel.onEvent(AuthStep.Verify)
}

private fun onCloseClick(
    fragment: VerificationInfoFragment,
) {
    fragment.parentFragmentManager.popBackStack()
}

private fun handleEffect(
    fragment: VerificationInfoFragment,
    authRouter: AuthNavigator,
    it: VerificationEffect
) {
    navigateToVerification(it, fragment, authRouter)
}

private fun navigateToVerification(
    effect: VerificationEffect,
    fragment: VerificationInfoFragment,
    authRouter: AuthNavigator
) {
    // Both branches pass the same Verify stage carrying isFromProfile; they differ only in which
    // navigator method opens it.
    when (effect) {
        is VerificationEffect.VerifyCyviRio -> {
            authRouter.showCyviRioAuth(
                fragmentManager = fragment.parentFragmentManager,
                verificationStage = CyviRioVerificationStageArgument.Verify(
                    isFromProfile = effect.isFromProfile
                ),
            )
        }

        is VerificationEffect.VerifyCyviRioInBrowser -> {
            authRouter.showValteRexAuth(
                fragmentManager = fragment.parentFragmentManager,
                cyviRioVerificationStage = CyviRioVerificationStageArgument.Verify(
                    isFromProfile = effect.isFromProfile
                ),
            )
        }
    }
}
