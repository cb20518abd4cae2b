/*
 * Draws the card row while the expiry date is being typed: the short card number as a tappable
 * label, a four-digit date field and a CVV label. Each user action becomes a CardEvent passed to
 * onEvent. Edits resend number, date and cvv together, so the receiver always gets all three
 * current values.
 */
package card.binding.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import cardbinding.CardEvent
import cardbinding.CardInputField
import card.data.BankCardTextField
import card.input.mask.ExpiryDateTransformation
import designsystem.R
import ui.compose.caption2Style
@Composable
fun EnterCardDateState(
    fieldModifier: Modifier,
    numberModifier: Modifier,
    cvvModifier: Modifier,
    cardDate: String,
    shortCardNumber: String,
    cardNumber: String,
    cvv: String,
    onEvent: (CardEvent) -> Unit,
    focusRequester: FocusRequester,
) {
    // Only the date changes; number and cvv are the values this composition received.
    fun onDateChanged(it: String) =
        onEvent(
            CardEvent.ValueChange(
                number = cardNumber,
                date = it,
                cvv = cvv,
            ),
        )

    // Fires only when the date is complete: "1225" (length 4) sends DateFocusRequested, while
    // "122" does nothing.
    fun onDateTextCompleted(){
        if(cardDate.length == 4)
            onEvent(CardEvent.DateFocusRequested)
    }

    // The event is sent first, then the shared requester asks for focus.
    fun onDateEditorClosed(){
        onEvent(CardEvent.FocusCleared)
        focusRequester.requestFocus()
    }

    fun onDateFieldClicked() {
        onEvent(CardEvent.NextClicked(CardInputField.Date))
    }
        ClickableText(
            text = AnnotatedString(shortCardNumber),
            modifier = numberModifier,
            style = caption2Style(),
            onClick = { onDateEditorClosed() },
        )
        // maxLength 4 matches the length check in onDateTextCompleted.
        BankCardTextField(
            modifier = fieldModifier,
            value = cardDate,
            maxLength = 4,
            textStyle = caption2Style(),
            onValueChange = ::onDateChanged,
            onNext = ::onDateFieldClicked,
            visualTransformation = ExpiryDateTransformation(colorResource(R.color.hint)),
        )
        // Once three CVV characters exist it shows three dots in the normal style; otherwise it
        // shows the hint string in the hint colour.
        Text(
            modifier = cvvModifier.clickable(onClick = ::onDateTextCompleted),
            text = if (cvv.length == 3) {
                "●●●"
            } else {
                stringResource(
                    R.string.cvv_hint,
                )
            },
            style = if (cvv.length == 3) {
                caption2Style()
            } else {
                caption2Style(colorResource(R.color.hint))
            },
        )
}
