/*
 * Renders the card-number step as a single text field. Each edit emits ValueChange with the new
 * number plus the current date and CVV, and Next emits NextClicked(CardField.Number).
 */
package card.data

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.R
import card.input.mask.NumberTransformation
import mercado.binding.state.CardField
import mercado.binding.state.CardFormEvent
import card.data.BankCardTextField
import ui.compose.title4Style

@Composable
fun EnterCardNumberState(
    modifier: Modifier,
    cardNumber: String,
    cardDate: String,
    cvv: String,
    masked: Boolean,
    onEvent: (CardFormEvent) -> Unit,
) {
    // The field is sized to its minimum intrinsic height.
    val fieldModifier = modifier.height(IntrinsicSize.Min)

    // 19 is passed as the length. The masked flag only goes to NumberTransformation, so
    // ValueChange still carries the typed number.
    BankCardTextField(
        fieldModifier,
        cardNumber,
        19,
        title4Style(),
        { number ->
            onEvent(
                CardFormEvent.ValueChange(
                    number,
                    cardDate,
                    cvv,
                ),
            )
        },
        { onEvent(CardFormEvent.NextClicked(CardField.Number)) },
        visualTransformation = NumberTransformation(colorResource(R.color.hint), masked),
    )
}
