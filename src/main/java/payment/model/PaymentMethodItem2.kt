package payment.model

import java.io.Serializable

/**
 * One payment tool the pay SDK's screens offer (a bound card, a new card, SBP ...): its kind,
 * what it allows (auto-payment, loyalty, BNPL, fiscal receipt, SBP token) and where it sorts. Every
 * field has a default, since the tools are built from partial data (a new-card or SBP entry).
 */
data class PaymentMethodItem2(
    val id: String? = null,
    val cardType: CardType2? = null,
    val type: PaymentMethodType? = null,
    val completeType: PaymentMethodType? = null,
    val complexType: String? = null,
    val code: String? = null,
    val title: String? = null,
    val bindingId: String? = null,
    val imageUrl: String? = null,
    val sbp: PaymentConfig? = null,
    val isSelected: Boolean = false,
    val isDefault: Boolean = false,
    val isAutoPaymentAvailable: Boolean = false,
    val isLoyaltyAvailable: Boolean = false,
    val applyBnpl: Boolean = false,
    val isObvimexMessageVisibleInSbp: Boolean = false,
    val isSbpTokenVisible: Boolean? = null,
    val isSbpTokenAvailable: Boolean = false,
    val isPromoCard: Boolean = false,
    val promoText: String? = null,
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null,
    val extraInfo: String? = null,
    val order: Int = 0,
    val sortOrder: Int = 0,
    val carouselOrder: Int = 0,
) : Serializable {
    /** Whether buy-now-pay-later can be applied with this tool. */
    val isBnplAvailable: Boolean get() = applyBnpl
}
