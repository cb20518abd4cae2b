/*
 * Holds one payment option as a serializable value: its card type, display texts, attached card,
 * SBP or wallet data, balance, availability flags and ordering. Two computed properties supply a
 * title and subtitle from the card type when none was given.
 */
package payment.model

import java.io.Serializable

/**
 * Only complexType must be passed; complexTypeStr copies its type string unless set. Equality and
 * copy cover the var fields too, so changing title or isToolTipShowed changes equality.
 */
data class PaymentMethodTool(
    val cardType: CardType2 = CardType2.UNKNOWN,
    val id: String? = null,
    var title: String? = null,
    val bubbleTitle: String? = null,
    val subTitle: String? = null,
    val bubbleSubtitle: String? = null,
    val isSelected: Boolean = false,

    var card: CardInfo? = null,
    val sbp: PaymentConfig? = null,
    val eWalletBinding: BindingInfo? = null,

    val imageUrl: String? = null,
    val imageType: SkinType = SkinType.PLAIN,

    val balance: Money? = null,
    val isNeedSaveCardCheckboxIsShowed: Boolean? = null,
    val isNeedSaveCardCheckboxIsSelected: Boolean? = null,
    val isLoyaltyAvailable: Boolean = false,
    val isAutoPaymentAvailable: Boolean = false,

    val isBnplAvailable: Boolean = false,
    val isSbpTokenAvailable: Boolean? = null,
    val isSbpTokenVisible: Boolean? = null,
    var isSbpCreateTokenChecked: Boolean = false,

    val order: Int = 0,

    // defaults to the same position as order
    val carouselOrder: Int = order,
    val complexType: PaymentMethodType,
    val complexTypeStr: String = complexType.type,
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null,
    val isFiscalDeliveryAvailable: Boolean = false,
    val toolTipText: String? = null,
    var isToolTipShowed: Boolean = false,
    val isExternal: Boolean = false,
) : Serializable {

    /**
     * Falls back only when subTitle is null, so a blank subTitle is kept; a NEW_CARD without
     * subtitle shows the scheme list.
     */
    val subTitleOrDefault: String
        get() = subTitle ?: when (cardType) {
            CardType2.NEW_CARD -> "MIR, VISA, MasterCard"
            else -> ""
        }

    /**
     * The fallback is read on each access, so it follows later changes to the mutable title.
     */
    val titleOrDefault: String
        get() = title ?: when (cardType) {
            CardType2.SBP -> "СБП"
            CardType2.NEW_CARD -> "Новая карта"
            else -> ""
        }
}
