/*
 * Sealed set of card form outcomes: parameterless cases are singletons and the rest each carry one
 * string, so an exhaustive when needs no else branch.
 */
package mercado.binding.state

sealed class CardFormEffect {
    data object BackClick : CardFormEffect()
    data class ShowFillPersonalDataSheet(val countryCode: String) : CardFormEffect()
    data class SetErrorState(val error: String) : CardFormEffect()
    data object SetSuccessState : CardFormEffect()
    data object GetBindingMercadoCard : CardFormEffect()
    data class BindMercadoCard(val paymentMethod: String) : CardFormEffect()
    data object MivaLorComplete : CardFormEffect()
    data object ShowMapScreen : CardFormEffect()
}
