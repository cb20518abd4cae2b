package prirotec.webview.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.fragment.callbacks.FragmentManagerListener
import app.resources.StatusMessage
import app.resources.showToastForFragment
import org.koin.compose.koinInject
import store.collectEffects
import store.collectState
import prirotec.PrirotecEffect
import prirotec.PrirotecEvent
import prirotec.PrirotecState
import prirotec.PrirotecViewModel
import prirotec.mirpay.sheet.PrirotecMirPayErrorBottomSheet

/**
 * Composable screen for Prirotec WebView integration.
 *
 * This screen hosts a WebView-based payment flow for Prirotec, manages navigation effects,
 * and provides integration with the broader fragment management system. It handles user events
 * and side effects such as navigation, dialog display, and result propagation.
 *
 * @param viewModel The [PrirotecViewModel] instance providing the UI state and event handling.
 * @param fragment The [Fragment] hosting this screen, used for result propagation and navigation.
 * @param mainScreenRouter The [FragmentManagerListener] responsible for main screen navigation,
 *     injected by default from the Koin scope.
 */
@Composable
internal fun PrirotecScreen(
    viewModel: PrirotecViewModel,
    fragment: Fragment,
    mainScreenRouter: FragmentManagerListener = koinInject(),
) {
    // This cast throws if the composition is not hosted directly in a FragmentActivity context,
    // for example inside a ContextThemeWrapper.
    val activity: FragmentActivity = LocalContext.current as FragmentActivity
    val state: State<PrirotecState> = viewModel.collectState()

    // Effects are one-shot actions, kept apart from state so that recomposition does not repeat
    // navigation, toasts or results.
    viewModel.collectEffects { effect ->
        handleEffect(
            effect = effect,
            activity = activity,
            fragment = fragment,
            mainScreenRouter = mainScreenRouter
        )
    }

    PrirotecView(
        fragment = fragment,
        state = state.value,
        onEvent = { event ->
            onViewEvent(viewModel, event)
        },
    )
}

/**
 * Helper to handle user events from the view and forward them to the view model.
 *
 * @param viewModel The [PrirotecViewModel] instance.
 * @param event The [PrirotecEvent] to handle.
 */
private fun onViewEvent(viewModel: PrirotecViewModel, event: PrirotecEvent) {
    viewModel.handleEvent(event)
}

/**
 * Handles side effects emitted by the view model and performs corresponding actions.
 *
 * @param effect The [PrirotecEffect] to process.
 * @param activity The [FragmentActivity] whose fragment manager is used for navigation.
 * @param fragment The [Fragment] hosting this screen.
 * @param mainScreenRouter The [FragmentManagerListener] for main screen navigation.
 */
private fun handleEffect(
    effect: PrirotecEffect,
    activity: FragmentActivity,
    fragment: Fragment,
    mainScreenRouter: FragmentManagerListener,
) {
    // The when is exhaustive, so a new effect type must be handled here before the code compiles.
    when (effect) {
        is PrirotecEffect.CloseScreen -> activity.supportFragmentManager.popBackStack()
        is PrirotecEffect.ShowMapScreen -> mainScreenRouter.onAttached(activity.supportFragmentManager)
        is PrirotecEffect.ShowErrorToast -> {
            // The toast is tied to the fragment, not the activity, so the fragment must still be
            // attached when the effect arrives.
            fragment.showToastForFragment(StatusMessage.RedMessage(effect.message))
        }

        is PrirotecEffect.ShowMirPayError -> {
            // The sheet goes into the child fragment manager, so it is dismissed together with
            // this fragment.
            PrirotecMirPayErrorBottomSheet
                .newInstance()
                .showSafely(fragment.childFragmentManager)
        }

        is PrirotecEffect.SetCardBoundResult -> {
            // The bundle is empty; listeners react only to the key, so any listener must register
            // under this exact string.
            fragment.setFragmentResult("CARD_BOUND_RESULT_KEY", bundleOf())
        }
    }
}
