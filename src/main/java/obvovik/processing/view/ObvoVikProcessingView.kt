/*
 * Draws the binding processing screen from an ObvoVikProcessingState and sends user actions out
 * through onEvent. screen builds one full-size Box and layers three children in it: the top
 * buttons, the content for the current bindingState in the centre, and a button column at the
 * bottom. stateContent and buttonContent branch on the same bindingState, so Process, Error and
 * Success switch the centre content and the button label together. Every action the shown controls
 * emit is OnReturnToEntryPoint.
 */
package obvovik.processing.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import resources.ResourceIds
import uikit.theme.AppTheme
import obvovik.processing.ObvoVikProcessingAction
import obvovik.processing.ObvoVikProcessingState
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ui.compose.loaderButton
import uikit.theme.testId

@Composable
fun screen(
    state: ObvoVikProcessingState,
    onEvent: (ObvoVikProcessingAction) -> Unit
) {
    // Padding comes after background, so the background colour fills the whole screen while the
    // children are inset 20dp at the sides and kept clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LegacyColors.background)
            .padding(horizontal = 20.dp)
            .statusBarsPadding()
            .navigationBarsPadding()
            .testId("ObvoVikProcessingScreen")
    ) {

        // The second argument is true only while the binding is in Process.
        TopButtonsContent(
            { onEvent(ObvoVikProcessingAction.OnReturnToEntryPoint) },
            state.bindingState is ObvoVikBindingState.Process
        )

        stateContent(
            state = state
        )

        // Placed last, so it is drawn above the centred content wherever the two overlap in the
        // Box.
        buttonContent(
            state = state,
            onEvent = onEvent
        )
    }
}

@Composable
private fun BoxScope.buttonContent(
    state: ObvoVikProcessingState,
    onEvent: (ObvoVikProcessingAction) -> Unit
) {
    // This when is an expression with no else branch, so a new ObvoVikBindingState subtype will
    // not compile until it gets a label here.
    val label = when(state.bindingState) {
        is ObvoVikBindingState.Process -> stringResource(ResourceIds.processButton)
        is ObvoVikBindingState.Error -> stringResource(ResourceIds.errorButton)
        is ObvoVikBindingState.Success -> stringResource(ResourceIds.successButton)
    }

    val buttonModifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(bottom = AppTheme.dimens.bottom.padding)

    Column(
        modifier = buttonModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card appears only on Success, with a spacer of the theme's bottom padding between it
        // and the button, and state.cardViewData is read only in this branch.
        if (state.bindingState is ObvoVikBindingState.Success) {
            BankCardView(state.cardViewData)

            Spacer(modifier = Modifier.height(AppTheme.dimens.bottom.padding))
        }

        loaderButton(
            text = label,
            loading = false,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .testId("ObvoVikProcessingMainButton"),
            onClick = {
                onEvent(ObvoVikProcessingAction.OnReturnToEntryPoint)
            }
        )
    }
}

@Composable
private fun BoxScope.stateContent(
    state: ObvoVikProcessingState
) {
    Box(
        modifier = Modifier.align(Alignment.Center)
    ) {
        when(state.bindingState) {
            is ObvoVikBindingState.Process -> processContent()
            is ObvoVikBindingState.Error -> ErrorView()
            is ObvoVikBindingState.Success -> successContent()
        }
    }
}
