/*
 * Draws the card number field for the number-entry stage. Each edit is sent as ValueChange with
 * the unchanged date and cvv, and Next sends NextClicked for the Number field.
 */
package card.binding.ui

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import cardbinding.CardEvent
import cardbinding.CardInputField
import card.data.BankCardTextField
import card.input.mask.NumberTransformation
import designsystem.R
import ui.compose.caption2Style
@Composable
fun EnterCardNumberState(
    modifier: Modifier,
    cardNumber: String,
    cardDate: String,
    cvv: String,
    enabled: Boolean,
    onEvent: (CardEvent) -> Unit,
) {
    fun onNumberChanged(it: String) =
        onEvent(
            CardEvent.ValueChange(
                number = it,
                date = cardDate,
                cvv = cvv,
            ),
        )

    fun onNumberFieldClicked() {
        onEvent(CardEvent.NextClicked(CardInputField.Number))
    }

        // maxLength 19 bounds the raw digits. The enabled flag reaches only NumberTransformation,
        // not the field itself.
        BankCardTextField(
            modifier = modifier.height(IntrinsicSize.Min),
            value = cardNumber,
            maxLength = 19,
            textStyle = caption2Style(),
            onValueChange = ::onNumberChanged,
            onNext = ::onNumberFieldClicked,
            visualTransformation = NumberTransformation(colorResource(R.color.hint), enabled),
        )
}
