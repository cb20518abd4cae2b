/*
 * Holds the immutable state of a card-binding form: raw and formatted card fields, per-field
 * validity flags, detected card type, screen status, error text and country code.
 */
package mercado.binding.state

import ru.altavan.feature_mercado_card_binding.impl.presentation.entity.BankCardView

/**
 * Every property has a default, so a no-argument instance is the opening form: nothing entered,
 * number field active and focused, binding disabled, status CardEntering.
 */
data class MivaLorState(
    val isFromWallet: Boolean = false,
    val cardNumber: String = "",
    val cardDate: String = "",
    val cvv: String = "",
    val formattedNumber: String = "",
    val cardType: BankCardView.CardType? = null,
    val bindingCardType: String = "",
    val amplitudePaymentMethod: String = "",
    val enteringCardState: CardField = CardField.Number,
    val isEnableExpiredCard: Boolean = false,
    val isNumberValid: Boolean = true,
    val isDateValid: Boolean = true,
    val isCvvValid: Boolean = false,
    val isBindingEnabled: Boolean = false,
    val screenState: CardBindingStatus = CardBindingStatus.CardEntering,
    val errorMessage: String = "",
    val isFieldFocused: Boolean = true,
    val countryCode: String = ""
)
