/*
 * Connects the processing view model to Compose and to the hosting fragment. State flows from the
 * view model into screen, user events flow back through handleEvent, and each one-off side effect
 * is turned by dispatchEffect into fragment-result and back-stack calls on the fragment managers.
 */
package obvovik.processing.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import obvovik.processing.ObvoVikProcessingAction
import obvovik.processing.ObvoVikProcessingResult
import obvovik.processing.ObvoVikProcessingViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration

@Composable
fun ObvoVikProcessingScreen(
    fragment: ConstantsFragment,
    viewModel: ObvoVikProcessingViewModel,
) {
    // Reading the state through a delegated property makes this composable recompose whenever the
    // view model publishes a new state.
    val screenState by viewModel.collectAsState()
    screen(
        state = screenState,
        onEvent = { event: ObvoVikProcessingAction ->
            viewModel.handleEvent(event)
        },
    )

    // Side effects are collected separately from state, so each effect is delivered once to the
    // fragment and is not replayed when the UI recomposes.
    viewModel.collectSideEffect { effect: ObvoVikProcessingResult ->
        fragment.dispatchEffect(effect)
    }

    SystemBarsConfiguration()
}

/**
 * Maps each result to fragment-manager work. Every branch pops the back stack except
 * SetCardBoundResult, which only posts a result, so that screen stays open.
 */
fun ConstantsFragment.dispatchEffect(effect: ObvoVikProcessingResult) {
    when (effect) {
        is ObvoVikProcessingResult.OnReturnToEntryPointResult -> {
            with(requireActivity().supportFragmentManager) {
                popBackStack()
            }
        }

        is ObvoVikProcessingResult.ReturnResult -> {
            with(requireActivity().supportFragmentManager) {
                // The result is posted on the activity's fragment manager under a fixed key with
                // an empty bundle, so a listener registered for that key only learns that the flow
                // finished. popBackStack runs afterwards.
                setFragmentResult(
                    "mts_pay_result",
                    bundleOf(),
                )

                popBackStack()
            }
        }

        is ObvoVikProcessingResult.ReturnWidgetResult -> {
            with(requireActivity().supportFragmentManager) {
                setFragmentResult(
                    "MTS_PAY_WIDGET_RESULT",
                    bundleOf(),
                )

                popBackStack()
            }
        }

        is ObvoVikProcessingResult.SetCardBoundResult -> {
            // No with block is used here, so this call goes through the fragment extension, which
            // posts the result on the fragment's parent manager rather than on the activity's.
            setFragmentResult(
                "CARD_BOUND_RESULT_KEY",
                bundleOf(),
            )
        }
    }
}
