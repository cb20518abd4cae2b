/*
 * Models the payment item variants; every subtype passes an amount configuration and a title up to
 * the sealed base class. They differ in which other base values they forward: BasicItem and
 * RangeItem leave the verify flag false and the profile null, the verify-style items and
 * NoticeItem pass the verify flag, and ProfileItem and LimitedItem also pass a profile
 * description. Because the base is sealed, a when over the subtypes can be exhaustive and reach
 * variant-only fields such as limits, amount mode or notice data.
 */
package app.payment.ui2

import java.math.BigDecimal
import app.services.AmountHint
import app.icon.BankCardInfo
sealed class PaymentItem(
    val amountConfig: AmountConfig,
    val title: String,
    val isVerifyPayment: Boolean = false,
    val profileDescriptionInfo: ProfileDescription? = null
) {
    class BasicItem(
        amountConfig: AmountConfig,
        title: String
    ) : PaymentItem(amountConfig, title)

    /**
     * VerifiedItem, PendingVerifyItem and PlainVerifyItem have the same constructor shape, so only
     * the subtype tells them apart.
     */
    class VerifiedItem(
        amountConfig: AmountConfig,
        isVerifyPayment: Boolean,
        title: String
    ) : PaymentItem(amountConfig, title, isVerifyPayment)

    class PendingVerifyItem(
        amountConfig: AmountConfig,
        isVerifyPayment: Boolean,
        title: String
    ) : PaymentItem(amountConfig, title, isVerifyPayment)

    class PlainVerifyItem(
        amountConfig: AmountConfig,
        isVerifyPayment: Boolean,
        title: String
    ) : PaymentItem(amountConfig, title, isVerifyPayment)

    /**
     * Here both the verify flag and the profile have defaults, so with named arguments it can be
     * built from amount and title alone.
     */
    class ProfileItem(
        amountConfig: AmountConfig,
        isVerifyPayment: Boolean = false,
        title: String,
        profileDescriptionInfo: ProfileDescription? = null
    ) : PaymentItem(amountConfig, title, isVerifyPayment, profileDescriptionInfo)

    /**
     * Besides the base values it carries nullable quant, condition, description and card notice;
     * its profile is always null.
     */
    class NoticeItem(
        val quant: String?,
        val condition: String?,
        val description: String?,
        val notice: BankCardInfo?,
        amountConfig: AmountConfig,
        isVerifyPayment: Boolean,
        title: String
    ) : PaymentItem(amountConfig, title, isVerifyPayment)

    /**
     * Payment item with amount limits and an optional service recommendation.
     */
    class LimitedItem(
        val minLimits: BigDecimal?,
        val maxLimits: BigDecimal?,
        private val isPresettedService: Boolean,
        val isAutoPaymentOn: Boolean,
        val amountType: AmountMode,
        val serviceRecommendation: AmountHint?,
        amountConfig: AmountConfig,
        isVerifyPayment: Boolean,
        title: String,
        profileDescriptionInfo: ProfileDescription?
    ) : PaymentItem(amountConfig, title, isVerifyPayment, profileDescriptionInfo)

    /**
     * Payment item with amount limits.
     * Simpler than [LimitedItem]: no recommendation, no profile, no auto-payment.
     */
    class RangeItem(
        val minLimits: BigDecimal?,
        val maxLimits: BigDecimal?,
        val amountType: AmountMode,
        amountConfig: AmountConfig,
        title: String
    ) : PaymentItem(amountConfig, title)
}
