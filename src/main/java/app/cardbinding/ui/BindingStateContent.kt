/*
 * Renders the central status area of the card binding screen from a CardBindingState. It resolves
 * one description string from the screen state and the hold flag. It then animates between a view
 * per screen state, passing that string to the processing, success and error views.
 */
package app.cardbinding.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cardbinding.CardState
import cardbinding.CardBindingState
import app.cardbinding.ui.LoadingView
import app.cardbinding.ui.ProcessingView
import app.cardbinding.ui.SuccessView
import app.cardbinding.ui.ErrorView
import resources.ResourceIds
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.BindingStateContent(
    state: CardBindingState
) {
    // The text is resolved once before the animation and shared by three branches. Error always
    // gets the error text. Any other state picks the text by disableHold, so Success with
    // disableHold true shows the hold-disabled text.
    val text = when (state.screenState) {
        CardState.Error -> stringResource(ResourceIds.binding_error_text)
        else -> {
            if (state.disableHold) {
                stringResource(ResourceIds.binding_hold_disabled_text)
            } else {
                stringResource(ResourceIds.binding_hold_text)
            }
        }
    }

    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 20.dp)
    ) {
        // The animation is keyed on screenState alone, so a change to disableHold swaps the text
        // without a transition.
        AnimatedContent(
            targetState = state.screenState,
            label = ""
        ) { targetState ->
            when (targetState) {
                // Loading uses no description, so the text resolved above is unused in this state.
                CardState.Loading -> LoadingView()
                CardState.Processing -> ProcessingView(descriptionText = text)
                CardState.Success -> SuccessView(descriptionText = text)
                CardState.Error -> ErrorView(
                    descriptionText = text,
                )

                // CardEntering draws nothing in this area.
                CardState.CardEntering -> Unit
            }
        }
    }
}
