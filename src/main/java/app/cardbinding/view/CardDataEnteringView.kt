/*
 * Builds the full-screen card entry form: a skip button, a title, a caption for the field being
 * edited, the card input, an error line and a save button. Everything displayed is read from
 * MivaLorState, and user actions leave through onEvent. The same onEvent is handed to
 * CardDataView, so field input and the save click reach one handler. The outer column spreads its
 * two inner columns apart, which keeps the save button at the bottom of the screen.
 */
package app.cardbinding.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import card.data.CardDataView
import mercado.binding.state.CardField
import mercado.binding.state.CardFormEvent
import mercado.binding.state.MivaLorState
import ui.compose.caption2Style
import ui.compose.defaultButton
import ui.compose.title2Style
import uikit.theme.withTestId

/**
 * onLaterClick is kept apart from onEvent, so the skip action never goes through the form's event
 * handler.
 */
@Composable
fun CardDataEnteringView(
    state: MivaLorState,
    onEvent: (CardFormEvent) -> Unit,
    onLaterClick: () -> Unit
) {
    // Status and navigation bar paddings keep the content clear of the system bars. SpaceBetween
    // pushes the second inner column to the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = IdResources.idBackground))
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            // withTestId gives UI tests a stable handle on this button, as it does for the save
            // button below.
            TextButton(
                modifier = Modifier
                    .withTestId("CardBindingLaterButton")
                    .align(Alignment.End)
                    .padding(top = 16.dp),
                onClick = onLaterClick,
            ) {
                Text(
                    text = stringResource(id = ResourceIds.LATER),
                    modifier = Modifier,
                    color = colorResource(id = ResourceIds.GREEN_COLOR)
                )
            }
            Text(
                modifier = Modifier
                    .padding(top = 32.dp),
                text = stringResource(id = ResourceIds.ADD_CARD),
                style = title2Style(colorResource(id = IdResources.idTextPrimary))
            )
            // The caption follows state.enteringCardState: Number shows the card number label,
            // Date the expiry description, Cvv the CVC label, and Filled the expiration date
            // label. The when has no else branch, so the compiler requires a new CardField value
            // to be handled here.
            Text(
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 8.dp),
                text = when (state.enteringCardState) {
                    CardField.Number -> stringResource(id = ResourceIds.CARD_NUMBER)
                    CardField.Date -> stringResource(id = ResourceIds.EXPIRATION_DATE_DESCRIPTION)
                    CardField.Cvv -> stringResource(id = ResourceIds.CVC)
                    CardField.Filled -> stringResource(id = ResourceIds.EXPIRATION_DATE)
                },
                style = caption2Style(colorResource(id = IdResources.idTextSecondary))
            )
            // Gets the same state and onEvent, so its events go to the same handler as the save
            // click.
            CardDataView(
                state = state,
                onEvent = onEvent
            )
            // Only one error is shown at a time, and an invalid number wins over an invalid date.
            // For example, when both are invalid, ENTER_ERROR is shown. When both are valid, the
            // Text stays in the layout with an empty string.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = when {
                    !state.isNumberValid -> {
                        stringResource(id = ResourceIds.ENTER_ERROR)
                    }

                    !state.isDateValid -> {
                        stringResource(id = ResourceIds.ENTER_DATE_ERROR)
                    }

                    else -> ""
                },
                style = caption2Style(colorResource(id = IdResources.idError))
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            // Enabled only while state.isBindingEnabled is true. A click does nothing locally; it
            // only sends BindMercadoCardClicked through onEvent.
            defaultButton(
                modifier = Modifier
                    .withTestId("CardBindingAddCardButton")
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 32.dp)
                    .height(56.dp),
                enabled = state.isBindingEnabled,
                text = stringResource(id = ResourceIds.SAVE_CARD),
                onClick = {
                    onEvent(CardFormEvent.BindMercadoCardClicked)
                }
            )
        }
    }
}
