/*
 * Draws the CyviRio flow by mapping the view model's connection state to one of six UI variants,
 * and sends user clicks back to handleEvent as actions. Side effects collected from the view model
 * go to handleEffect, which navigates through the fragment's managers or the routers and shows
 * toasts. The routers default to Koin-injected instances, so callers normally pass only the view
 * model and the host fragment.
 */
package app.cyvirio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import auth.cyvirio.ui.CyviRioView
import auth.cyvirio.ui.showAgeRestricted
import auth.cyvirio.ui.showError
import auth.cyvirio.ui.showLoading
import auth.cyvirio.ui.showSuccess
import auth.cyvirio.ui.showVerification
import app.fragment.callbacks.FragmentManagerListener
import app.paymentmethod.api.PaymentMethodSelector
import help.HelpDialogLauncher
import auth5.AuthNavigator
import resources.ResourceIds
import app.resources.StatusMessage
import resources.showToastForActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_help.api.HelpArgument
import ui.compose.SystemBarsConfiguration

@Composable
internal fun CyviRioScreen(
    viewModel: CyviRioAuthViewModel,
    fragment: CyviRioWebViewFragment,
    mainScreenRouter: FragmentManagerListener = koinInject(),
    paymentMethodSelector: PaymentMethodSelector = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
    authRouter: AuthNavigator = koinInject()
) {
    val state by viewModel.collectAsState()
    // The cast throws if the composition's context is not itself a FragmentActivity, so the screen
    // must be hosted directly in one.
    val activity = LocalContext.current as FragmentActivity
    // This scope is tied to the composition, so any coroutine launched from handleEffect is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Only the Processing state shows the full interactive view. Every other state renders a
    // single-purpose screen whose buttons each send one fixed action.
    when (val currentState = state.cyviRioConnectionState) {
        is CyviRioState.ConnectionState.Error -> {
            showError(
                message = currentState.message,
                onButtonClicked = { viewModel.handleEvent(CyviRioWebViewAction.OnErrorCyviRioConnectionClicked) }
            )
        }

        CyviRioState.ConnectionState.Loading -> showLoading()
        CyviRioState.ConnectionState.Processing -> CyviRioView(
            state = state,
            onEvent = viewModel::handleEvent
        )

        // Both a successful connection and closing the verification prompt send OnFinish, so the
        // view model decides which Finish effect follows.
        CyviRioState.ConnectionState.Success -> showSuccess(
            onButtonClicked = { viewModel.handleEvent(event = CyviRioWebViewAction.OnFinish) }
        )

        CyviRioState.ConnectionState.AgeRestricted -> showAgeRestricted(
            onEvent = { viewModel.handleEvent(it) }
        )

        CyviRioState.ConnectionState.Verification -> showVerification(
            onVerifyButtonClicked = { viewModel.handleEvent(CyviRioWebViewAction.OnVerifyClick) },
            onClose = { viewModel.handleEvent(CyviRioWebViewAction.OnFinish) }
        )
    }

    // Each effect is handled with the fragment, activity, routers and scope captured in this
    // composition.
    viewModel.collectSideEffect { effect ->
        handleEffect(
            effect = effect,
            fragment = fragment,
            activity = activity,
            mainScreenRouter = mainScreenRouter,
            paymentMethodSelector = paymentMethodSelector,
            helpRouter = helpRouter,
            scope = scope,
            authRouter = authRouter
        )
    }
    SystemBarsConfiguration()
}

private fun handleEffect(
    effect: CyviRioEffect,
    fragment: CyviRioWebViewFragment,
    activity: FragmentActivity,
    mainScreenRouter: FragmentManagerListener,
    paymentMethodSelector: PaymentMethodSelector,
    helpRouter: HelpDialogLauncher,
    scope: CoroutineScope,
    authRouter: AuthNavigator
) {
    when (effect) {
        is CyviRioEffect.Finish -> {
            // This screen is popped from its parent's back stack first. The verification stage is
            // then opened on the activity-level manager, so it does not sit under this fragment.
            fragment.parentFragmentManager.popBackStack()
            if (effect.isNeedVerification) {
                authRouter.showCyviRioAuth(
                    fragment.requireActivity().supportFragmentManager,
                    CyviRioVerificationStageArgument.Verify(false)
                )
            }
        }

        CyviRioEffect.ShowHelpSheet -> {
            // The child fragment manager ties the help sheet to this fragment's lifecycle.
            helpRouter.showHelp(
                fragmentManager = fragment.childFragmentManager,
                argument = HelpArgument()
            )
        }

        is CyviRioEffect.ShowError -> {
            // An empty message falls back to the generic error text
            val message = effect.msg.ifEmpty {
                activity.getString(ResourceIds.Ri)
            }
            activity.showToastForActivity(
                StatusMessage.RedMessage(message)
            )
        }

        is CyviRioEffect.ShowMelbeVelMethodScreen -> {
            // The selector is called inside the composition-bound scope, so leaving the screen
            // cancels a pending call.
            scope.launch {
                paymentMethodSelector.showMelbeVelMethodScreen(
                    fragmentManager = activity.supportFragmentManager,
                    paymentMethods = effect.paymentMethodsArgument
                )
            }
        }
    }
}
