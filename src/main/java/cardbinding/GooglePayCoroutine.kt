/*
 * Handles a Google Pay result by marking the binding as Google Pay, then sending a bind-card
 * effect that carries the cryptogram.
 */
package cardbinding

import kotlinx.coroutines.CoroutineScope

internal class GooglePayCoroutine(
    private val viewModel: AddCardViewModel,
    private val cryptogram: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.switchStateCV { withGooglePayMethod() }
        viewModel.sendEffect(CardBindingEvent.OnBindCard("Google Pay", cryptogram))
    }
}

/**
 * Copies the state with only the binding type changed.
 */
private fun CardBindingState.withGooglePayMethod(): CardBindingState {
    return copy(bindingCardType = "Google Pay")
}
