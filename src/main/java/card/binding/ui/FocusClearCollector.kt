/*
 * Wraps focus restoration as a suspend function of a CoroutineScope. When invoked, it requests
 * focus on the given requester, then sends FocusRequested through onEvent.
 */
package card.binding.ui

import androidx.compose.ui.focus.FocusRequester
import cardbinding.CardEvent
import kotlinx.coroutines.CoroutineScope

internal class FocusClearCollector(
    private val focusRequester: FocusRequester,
    private val onEvent: (CardEvent) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
        onEvent(CardEvent.FocusRequested)
    }
}
