/*
 * Requests focus on the given requester, then reports this to the caller by emitting
 * FocusRequested.
 */
package card.data

import androidx.compose.ui.focus.FocusRequester
import mercado.binding.state.CardFormEvent

fun FocusRequestCoroutine(focusRequester: FocusRequester, onEvent: (CardFormEvent) -> Unit) {
    focusRequester.requestFocus()
    onEvent(CardFormEvent.FocusRequested)
}
