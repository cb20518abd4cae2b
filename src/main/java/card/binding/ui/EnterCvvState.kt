/*
 * Draws the CVV stage. Number and expiry appear as tappable summaries, and the CVV field is the
 * last input, with both Next and Done handlers. Callbacks turn taps and edits into CardEvents, and
 * some also request focus on the shared requester. The date must have at least four characters,
 * since indexes 0 to 3 are read; for example "1225" is shown as "12/25".
 */
package card.binding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import cardbinding.CardEvent
import cardbinding.CardInputField
import card.data.BankCardTextField
import card.input.mask.CvvTransformation
import designsystem.R
import ui.compose.caption2Style
@Composable
fun EnterCvvState(
    fieldModifier: Modifier,
    numberModifier: Modifier,
    dateModifier: Modifier,
    cvvContainerModifier: Modifier,
    cvv: String,
    shortCardNumber: String,
    cardNumber: String,
    date: String,
    onEvent: (CardEvent) -> Unit,
    focusRequester: FocusRequester,
) {
    // Sends the new cvv with the number and date this composition received.
    fun onCvvChanged(it: String) =
        onEvent(
            CardEvent.ValueChange(
                number = cardNumber,
                date = date,
                cvv = it,
            ),
        )

    // Tapping the number clears focus and then requests focus on the shared requester.
    fun onCvvEditorClosed() {
        onEvent(CardEvent.FocusCleared)
        focusRequester.requestFocus()
    }

    // Tapping the expiry sends CvvFocusRequested rather than FocusCleared, then requests focus the
    // same way.
    fun onCvvFieldDismissed() {
        onEvent(CardEvent.CvvFocusRequested)
        focusRequester.requestFocus()
    }

    fun onCvvFieldClicked() {
        onEvent(CardEvent.NextClicked(CardInputField.Cvv))
    }

    // Done only clears focus and does not call requestFocus.
    fun onCvvDone() {
        onEvent(CardEvent.FocusCleared)
    }
        // Splits the four-digit date with a slash after the first two digits
        val expiry = date.substring(0..1)
            .plus("/")
            .plus(date.substring(2..3))

        ClickableText(
            text = AnnotatedString(shortCardNumber),
            modifier = numberModifier,
            style = caption2Style(),
            onClick = { onCvvEditorClosed() },
        )
        ClickableText(
            text = AnnotatedString(expiry),
            modifier = dateModifier,
            style = caption2Style(),
            onClick = { onCvvFieldDismissed() },
        )
        Column(
            modifier = cvvContainerModifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // isLast = true and onDone appear only on this field. maxLength 3 matches the
            // three-character check that switches the CVV label to dots in the date stage.
            BankCardTextField(
                modifier = fieldModifier,
                value = cvv,
                maxLength = 3,
                textStyle = caption2Style().copy(
                    textAlign = TextAlign.Center,
                ),
                onValueChange = ::onCvvChanged,
                onNext = ::onCvvFieldClicked,
                onDone = ::onCvvDone,
                visualTransformation = CvvTransformation(colorResource(R.color.hint)),
                isLast = true,
            )
        }
}
