/*
 * Shows a collapsed card summary as three tappable texts: the short card number, the expiry date
 * with a slash, and a masked CVV. A tap on any of them sends a focus request for its own field
 * through onEvent, and the caller decides what to show next.
 */
package card.data

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import mercado.binding.state.CardFormEvent
import ui.compose.title4Style

/**
 * date must have at least four characters, so "1234" becomes "12/34". A shorter string throws from
 * substring, and characters after the fourth are not shown.
 */
@Composable
internal fun UnfocusedState(
    modifier: Modifier,
    dateModifier: Modifier,
    cvvModifier: Modifier,
    shortCardNumber: String,
    date: String,
    onEvent: (CardFormEvent) -> Unit,
) {
    // Inserts a slash after the first two digits of the date
    val cardDate =
        "${date.substring(0..1)}/${date.substring(2..3)}"

    ClickableText(
        text = AnnotatedString(shortCardNumber),
        modifier = modifier,
        style = title4Style(),
    ) { dispatchCardNumberClick(onEvent, it) }

    ClickableText(
        text = AnnotatedString(cardDate),
        modifier = dateModifier,
        style = title4Style(),
    ) { dispatchDateClick(onEvent, it) }

    // The CVV value is never passed in, so this always shows three dots whatever its real length.
    ClickableText(
        text = AnnotatedString("●●●"),
        modifier = cvvModifier,
        style = title4Style(),
    ) { dispatchCvvClick(onEvent, it) }
}

/**
 * A tap anywhere on the number text sends the same event, whatever character offset was tapped.
 */
private fun dispatchCardNumberClick(onEvent: (CardFormEvent) -> Unit, index: Int) {
    onEvent(CardFormEvent.NumberFocusRequested)
}

private fun dispatchDateClick(onEvent: (CardFormEvent) -> Unit, index: Int) {
    onEvent(CardFormEvent.DateFocusRequested)
}

private fun dispatchCvvClick(onEvent: (CardFormEvent) -> Unit, index: Int) {
    onEvent(CardFormEvent.CvvFocusRequested)
}
