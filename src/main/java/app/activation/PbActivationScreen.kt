/*
 * Renders the activation view from the store's state and forwards each view event to the store's
 * dispatchEvent. It also collects the store's side effects and turns them into calls on the
 * hosting bottom sheet: dismissing it, or posting a result.
 */
package app.activation

import activation.PbActivationEvent
import activation.ui.PbActivationView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
internal fun PbActivationScreen(
    viewModel: PowerbankActivationStore,
    bottomSheet: PbActivityDialogs
) {
    val uiState by viewModel.collectAsState()
    // Back presses are swallowed while the sheet is shown.
    BackHandler(onBack = {})
    PbActivationView(
        state = uiState,
        onEvent = remember(viewModel) {
            { action: PbActivationEvent ->
                viewModel.dispatchEvent(action)
            }
        },
    )

    viewModel.collectSideEffect { effect ->
        when (effect) {
            ActivationEffect.ClosePbActivationSheet -> {
                bottomSheet.dismiss()
            }

            ActivationEffect.ReturnActivationResult -> {
                // The result goes through the activity's fragment manager under the key
                // "PB_ACTIVATION_RESULT", with an empty bundle, so only the signal itself carries
                // meaning.
                bottomSheet.requireActivity().supportFragmentManager.setFragmentResult(
                    "PB_ACTIVATION_RESULT",
                    bundleOf()
                )
            }
        }
    }
}
