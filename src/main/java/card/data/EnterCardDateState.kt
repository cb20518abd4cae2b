/*
 * Renders the expiry-date step of the card form: the short card number as a tappable label, an
 * editable date field, and a CVV placeholder. Tapping the number emits NumberFocusRequested and
 * moves focus through focusRequester. Each date edit is reported as a full ValueChange that
 * carries the unchanged number and CVV. The CVV placeholder only asks for CVV focus once the date
 * is complete.
 */
package card.data

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.resources.R
import card.input.mask.ExpiryDateTransformation
import mercado.binding.state.CardField
import mercado.binding.state.CardFormEvent
import card.data.BankCardTextField
import ui.compose.title4Style

@Composable
fun EnterCardDateState(
    fieldModifier: Modifier,
    numberModifier: Modifier,
    cvvModifier: Modifier,
    cardDate: String,
    shortCardNumber: String,
    cardNumber: String,
    cvv: String,
    onEvent: (CardFormEvent) -> Unit,
    focusRequester: FocusRequester,
) {
    ClickableText(
        AnnotatedString(shortCardNumber),
        numberModifier,
        style = title4Style(),
        onClick = {
            onEvent(CardFormEvent.NumberFocusRequested)
            focusRequester.requestFocus()
        },
    )

    // The date is stored as bare digits, with 4 passed as the field's length.
    // ExpiryDateTransformation changes only how the digits are drawn, and it uses the hint colour.
    BankCardTextField(
        fieldModifier,
        cardDate,
        4,
        title4Style(),
        { date ->
            onEvent(
                CardFormEvent.ValueChange(
                    cardNumber,
                    date,
                    cvv,
                ),
            )
        },
        { onEvent(CardFormEvent.NextClicked(CardField.Date)) },
        visualTransformation = ExpiryDateTransformation(colorResource(R.color.hint)),
    )

    // A CVV that is exactly three characters shows as three dots in the normal style. Any other
    // length shows the hint string in the hint colour.
    Text(
        text =
            if (cvv.length == 3) {
                "●●●"
            } else {
                stringResource(R.string.cvv_hint)
            },
        modifier =
            cvvModifier.clickable {
                // A date counts as complete only at exactly four characters, for example "0427".
                // Tapping with a shorter date emits nothing.
                if (cardDate.length == 4) {
                    onEvent(CardFormEvent.CvvFocusRequested)
                }
            },
        style =
            if (cvv.length == 3) {
                title4Style()
            } else {
                title4Style(colorResource(R.color.hint))
            },
    )
}
