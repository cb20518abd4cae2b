package mercado.binding.state

/**
 * One-off effects the form emits, separate from its state.
 */
sealed class CardFormEffect {
    data object OnBackClick : CardFormEffect()
    /**
     * Carries the country code the personal data sheet needs.
     */
    data class ShowFillPersonalDataSheet(val countryCode: String) : CardFormEffect()
    data class OnSetErrorState(val error: String) : CardFormEffect()
    data object OnSetSuccessState : CardFormEffect()
    data object OnGetBindingMercadoCard : CardFormEffect()
    data class OnBindMercadoCard(val paymentMethod: String) : CardFormEffect()
    data object OnMivaLorComplete : CardFormEffect()
    data object ShowMapScreen : CardFormEffect()
}
