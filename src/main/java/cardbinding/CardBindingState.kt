/*
 * Describes the whole card-binding screen as one value: raw and formatted card input, the detected
 * card type, analytics labels, the field being edited, validation flags, feature switches, the
 * screen's flow step and country-specific BIN lists. Every field is a val, so any change produces
 * a new instance, typically through copy.
 */
package cardbinding

import app.cards.PaymentCard
import ru.altavan.feature_card_binding.impl.presentation.entity.BankCardView

/**
 * A fresh state starts on the number field in CardEntering. It treats the number and date as valid
 * but the CVV as not valid, and it leaves binding disabled.
 */
data class CardBindingState(
    val isFromWallet: Boolean = false, // ================= Начальные данные
    val cardNumber: String = "", // Номер карты
    val cardDate: String = "", // Срок действия
    val cvv: String = "",
    val formattedNumber: String = "", // Отформатированный номер карты

    val cardType: BankCardView.CardType? = null, // ================= Тип карты

    val bindingCardType: String = "", // ================= АНАЛИТИКА
    val amplitudePaymentMethod: String = "",

    val enteringCardState: CardInputField = CardInputField.Number,

    val isEnableExpiredCard: Boolean = false, // ================= Настройки

    val isNumberValid: Boolean = true, // ================= Валидации
    val isDateValid: Boolean = true,
    val isCvvValid: Boolean = false,

    val isBindingEnabled: Boolean = false, // ================= Флоу карты

    val isGPayFlagEnabled: Boolean = false,

    val screenState: CardState = CardState.CardEntering, // ================= Флоу экрана

    val errorMessage: String = "",
    val disableHold: Boolean = false,
    val isFieldFocused: Boolean = true,
    val countryCode: String = "",
    val humoBins: List<String> = emptyList(),
    val uzcardBins: List<String> = emptyList(),
    val cardViewData: PaymentCard? = null,
)
