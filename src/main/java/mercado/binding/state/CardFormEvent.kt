/*
 * Sealed set of card form inputs, covering field edits, focus changes, clicks and binding steps;
 * five cases share names and payloads with CardFormEffect cases.
 */
package mercado.binding.state

sealed class CardFormEvent {
    /**
     * Each edit carries all three field texts together rather than only the changed one, so a
     * handler receives one consistent snapshot.
     */
    data class ValueChange(
        val number: String,
        val date: String,
        val cvv: String,
    ) : CardFormEvent()

    data object FetchScreen: CardFormEvent()
    data object BackClicked: CardFormEvent()
    data object FocusRequested : CardFormEvent()
    data object FocusCleared: CardFormEvent()
    data object NumberFocusRequested : CardFormEvent()
    data object DateFocusRequested : CardFormEvent()
    data object CvvFocusRequested : CardFormEvent()
    data object SuccessClicked: CardFormEvent()
    data object BindRetry: CardFormEvent()
    data object GetBindingMercadoCard: CardFormEvent()
    data class BindMercadoCard(val paymentMethod: String) : CardFormEvent()
    data object MivaLorComplete : CardFormEvent()
    data class SetErrorState(val error: String) : CardFormEvent()
    data object SetSuccessState : CardFormEvent()
    data class NextClicked(val currentState: CardField) : CardFormEvent()
    data object BindMercadoCardClicked: CardFormEvent()
}
