/*
 * Builds the bottom part of the card binding screen: the bank card view, then one action button
 * that animates in only for the Success, Error and GetDataFail statuses. The button's label and
 * the event it sends both come from state.screenState, so Success sends SuccessClicked, Error
 * sends BindRetry and GetDataFail sends BindMercadoCardClicked through onEvent. The two children
 * have no layout of their own, so they stack in whatever container the caller gives them.
 */
package app.cardbinding.view2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cardbinding.view.BankCardView
import app.resources.R
import mercado.binding.state.CardBindingStatus
import mercado.binding.state.CardFormEvent
import mercado.binding.state.MivaLorState
import ui.compose.defaultButton
import uikit.theme.withTestId

@Composable
fun BindingBottomContainerView(
    state: MivaLorState,
    onEvent: (CardFormEvent) -> Unit
) {
    BankCardView(state = state)

    AnimatedVisibility(
        visible = state.screenState == CardBindingStatus.Success ||
            state.screenState == CardBindingStatus.Error ||
            state.screenState == CardBindingStatus.GetDataFail
    ) {
        // Reads the status from the state captured for the click; CardEntering and Loading send
        // nothing, which can only happen while the button is fading out after the status has moved
        // to one of them.
        fun onStatusButtonClick(state: MivaLorState) {
            when (state.screenState) {
                CardBindingStatus.Success -> onEvent.invoke(CardFormEvent.SuccessClicked)
                CardBindingStatus.Error -> onEvent.invoke(CardFormEvent.BindRetry)
                CardBindingStatus.GetDataFail -> onEvent.invoke(CardFormEvent.BindMercadoCardClicked)
                CardBindingStatus.CardEntering -> {}
                CardBindingStatus.Loading -> {}
            }
        }

        // Error and GetDataFail share the retry label, while the blank labels for the other two
        // statuses only show during the exit animation.
        val statusButtonText = when (state.screenState) {
            CardBindingStatus.Success -> stringResource(R.string.feature_mercado_card_binding_lets_go)
            CardBindingStatus.Error, CardBindingStatus.GetDataFail -> stringResource(R.string.feature_mercado_card_binding_retry)
            CardBindingStatus.CardEntering -> ""
            CardBindingStatus.Loading -> ""
        }

        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 36.dp,
                    bottom = 16.dp
                )
                .height(56.dp)
                .withTestId("CardBindingEnd"),
            text = statusButtonText,
            onClick = { onStatusButtonClick(state) }
        )
    }
}
