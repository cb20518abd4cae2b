package mercado.binding.state

/**
 * Events sent into the card form; data objects carry no payload, so every instance of one compares
 * equal.
 */
sealed class CardFormEvent {
    /**
     * Always carries all three field values together, so one event updates number, date and cvv at
     * once.
     */
    data class OnValueChange(
        val number: String,
        val date: String,
        val cvv: String,
    ) : CardFormEvent()

    data object OnFetchScreen: CardFormEvent()
    data object OnBackClicked: CardFormEvent()
    data object OnFocusRequested : CardFormEvent()
    data object OnFocusCleared: CardFormEvent()
    data object OnNumberFocusRequested : CardFormEvent()
    data object OnDateFocusRequested : CardFormEvent()
    data object OnCvvFocusRequested : CardFormEvent()
    data object OnSuccessClicked: CardFormEvent()
    data object OnBindRetry: CardFormEvent()
    data object OnGetBindingMercadoCard: CardFormEvent()
    data class OnBindMercadoCard(val paymentMethod: String) : CardFormEvent()
    data object OnMivaLorComplete : CardFormEvent()
    data class OnSetErrorState(val error: String) : CardFormEvent()
    data object OnSetSuccessState : CardFormEvent()
    /**
     * Carries the field that was active when next was pressed.
     */
    data class OnNextClicked(val currentState: CardField) : CardFormEvent()
    data object OnBindMercadoCardClicked: CardFormEvent()
}
