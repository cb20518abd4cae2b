/*
 * Renders the CVV step of the card form. The short card number and the formatted expiry date
 * become tappable labels, and a centred three-character CVV field sits in its own column. Tapping
 * either label emits its own focus-request event and moves focus through focusRequester. CVV edits
 * send ValueChange with the current number and date, and the field's extra callback emits
 * FocusCleared.
 */
package card.data

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.resources.R
import card.input.mask.CvvTransformation
import kotlin.text.substring
import mercado.binding.state.CardField
import mercado.binding.state.CardFormEvent
import card.data.BankCardTextField
import ui.compose.title4Style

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
    onEvent: (CardFormEvent) -> Unit,
    focusRequester: FocusRequester,
) {
    // The date is expected to hold at least four digits, which are split into month and year. For
    // example, "0427" becomes "04/27".
    val dateFormatted = "${date.substring(0..1)}/${date.substring(2..3)}"

    ClickableText(
        AnnotatedString(shortCardNumber),
        numberModifier,
        style = title4Style(),
        onClick = {
            onEvent(CardFormEvent.NumberFocusRequested)
            focusRequester.requestFocus()
        },
    )

    ClickableText(
        AnnotatedString(dateFormatted),
        dateModifier,
        style = title4Style(),
        onClick = {
            onEvent(CardFormEvent.DateFocusRequested)
            focusRequester.requestFocus()
        },
    )

    Column(
        cvvContainerModifier.wrapContentSize(),
    ) {
        // The lambda's cvv parameter shadows the composable's argument, so ValueChange carries the
        // newly typed value. Next reports NextClicked(CardField.Cvv), and the field is flagged as
        // the last one.
        BankCardTextField(
            fieldModifier,
            cvv,
            3,
            title4Style().copy(textAlign = TextAlign.Center),
            { cvv ->
                onEvent(
                    CardFormEvent.ValueChange(
                        cardNumber,
                        date,
                        cvv,
                    ),
                )
            },
            { onEvent(CardFormEvent.NextClicked(CardField.Cvv)) },
            {
                onEvent(CardFormEvent.FocusCleared)
            },
            visualTransformation = CvvTransformation(colorResource(R.color.hint)),
            isLast = true,
        )
    }
}
