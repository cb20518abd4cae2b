/*
 * Builds the card-binding entry screen from a CardBindingState and sends user actions out through
 * two callbacks, holding no state of its own. The outer column splits into a top group and a
 * bottom group. The top group holds a "later" button, a title, a label for the field being
 * entered, the CardDataView input and an error line. The bottom group holds an info text and the
 * add-card button. Input and the bind action go to onEvent, while skipping goes to onLaterClick,
 * so the caller decides what happens next.
 */
package cardbinding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cardbinding.CardEvent
import cardbinding.CardBindingState
import cardbinding.CardInputField
import app.resources2.ColorIds
import resources.ResourceIds
import uikit.theme.withTestId
import card.binding.ui.CardDataView
import ui.compose.defaultButton
import ui.compose.bodyStyle
import ui.compose.buttonTextStyle
import ui.compose.title1Style

@Composable
fun CardDataEnteringView(
    state: CardBindingState,
    onEvent: (CardEvent) -> Unit,
    onLaterClick: () -> Unit
) {
    // SpaceBetween pins the two inner columns to the top and bottom edges. The system-bar and IME
    // padding keep the add-card button visible above the keyboard while a field is edited.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(ColorIds.screenBackground))
            .systemBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // align(Alignment.End) puts the skip button at the right of an otherwise start-aligned
            // column.
            TextButton(
                onClick = onLaterClick,
                Modifier
                    .withTestId("CardBindingLaterButton")
                    .align(Alignment.End)
                    .padding(top = 16.dp)
            ) {
                Text(
                    text = stringResource(ResourceIds.laterButton),
                    Modifier,
                    style = buttonTextStyle(colorResource(ColorIds.secondaryText))
                )
            }

            Text(
                text = stringResource(ResourceIds.cardBindingTitle),
                Modifier
                    .padding(top = 32.dp)
                    .withTestId("QuasaViaScreenTitle"),
                style = title1Style(colorResource(ColorIds.primaryText))
            )

            // The label follows the field the state says is being entered. Because this when is
            // used as an expression, it must cover every CardInputField value, so adding a value
            // means adding a branch here.
            val fieldTitle = when (state.enteringCardState) {
                CardInputField.Number -> stringResource(ResourceIds.cardNumberField)
                CardInputField.Date -> stringResource(ResourceIds.expiryDateField)
                CardInputField.Cvv -> stringResource(ResourceIds.cvvField)
                CardInputField.Filled -> stringResource(ResourceIds.cardFilledField)
            }

            Text(
                text = fieldTitle,
                Modifier
                    .padding(top = 32.dp, bottom = 8.dp)
                    .withTestId("QuasaViaFieldType"),
                style = bodyStyle(colorResource(ColorIds.secondaryText))
            )
            // Receives the whole state and the same onEvent, so typing reaches the caller through
            // the same path as the bind click.
            CardDataView(
                state = state,
                onEvent = onEvent,
            )

            // Number errors come first: if both the number and the date are invalid, only the
            // invalid-number message shows. When both are valid, the Text is still placed but
            // carries no message.
            val errorClue = if (!state.isNumberValid) {
                stringResource(ResourceIds.invalidCardNumber)
            } else if (!state.isDateValid) {
                stringResource(ResourceIds.invalidExpiryDate)
            } else {
                ""
            }
            Text(
                text = errorClue,
                Modifier
                    .padding(top = 8.dp)
                    .withTestId("QuasaViaErrorClue"),
                style = bodyStyle(colorResource(ColorIds.errorText))
            )
        }

        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The info string is formatted with a second string resource as its argument.
            Text(
                text = stringResource(
                    ResourceIds.cardBindingInfo,
                    stringResource(ResourceIds.cardBindingInfoArgument)
                ),
                Modifier.withTestId("QuasaViaBottomTitle"),
                style = bodyStyle(colorResource(ColorIds.hintText))
            )
            // The button is enabled only while state.isBindingEnabled is true. A click sends
            // CardEvent.BindCardClicked instead of binding the card here.
            defaultButton(
                modifier = Modifier
                    .withTestId("CardBindingAddCardButton")
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 32.dp)
                    .height(56.dp),
                enabled = state.isBindingEnabled,
                text = stringResource(ResourceIds.addCardButton),
                onClick = { onEvent(CardEvent.BindCardClicked) }
            )
        }
    }
}
