package card.binding.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import cardbinding.CardEvent
import ui.compose.caption2Style

/**
 * The filled card while no field has focus: the short number, the date as MM/YY and three dots
 * for the CVV; tapping one asks for focus on that field. The date must hold four digits.
 */
@Composable
fun withData(
    numberModifier: Modifier,
    dateModifier: Modifier,
    cvvModifier: Modifier,
    enteredCardNumber: String,
    enteredDate: String,
    sendAction: (CardEvent) -> Unit,
) {
    val date = "${enteredDate.substring(0..1)}/${enteredDate.substring(2..3)}"
    ClickableText(
        text = AnnotatedString(enteredCardNumber),
        modifier = numberModifier,
        style = caption2Style(),
    ) { sendAction(CardEvent.NumberFocusRequested) }
    ClickableText(
        text = AnnotatedString(date),
        modifier = dateModifier,
        style = caption2Style(),
    ) { sendAction(CardEvent.DateFocusRequested) }
    ClickableText(
        text = AnnotatedString("●●●"),
        modifier = cvvModifier,
        style = caption2Style(),
    ) { sendAction(CardEvent.CvvFocusRequested) }
}
