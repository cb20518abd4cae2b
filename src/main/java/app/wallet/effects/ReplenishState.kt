package app.wallet.effects

import androidx.compose.ui.text.input.TextFieldValue
import app.cards.PaymentCard
import java.math.BigDecimal
import payment.enums.PaymentMethod
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView

/**
 * State of the bonus replenishment screen: the entered amount and its limits, the bonus packets
 * with the profit the amount earns, and how the purchase is paid (card or a payment service).
 */
data class ReplenishState(
    val textFieldValue: TextFieldValue = TextFieldValue(""),
    val currency: String = "",
    val minimalValue: BigDecimal? = null,
    val minimalValueString: String = "",
    val maximumValue: BigDecimal? = null,
    val maximumValueString: String = "",
    val bonuses: List<BonusView> = emptyList(),
    val replenishmentBonus: String = "",
    val welviRexBalance: Int = 0,
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val selectedAps: PaymentMethod? = null,
    val replenishMethod: PaymentProvider = PaymentProvider.CARD,
    val isSmallValue: Boolean = false,
    val isBigValue: Boolean = false,
    val isApsConfirmUrlLoading: Boolean = false,
    val isPaymentMethodLoading: Boolean = false,
)
