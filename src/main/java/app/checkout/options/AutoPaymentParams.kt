/*
 * Models two kinds of auto-payment, one based on balance and one on a schedule, as a sealed
 * hierarchy, so a `when` over AutoPaymentParams can cover both cases without an else branch.
 * Shared fields live in the base class, and each subtype passes its constructor arguments to it in
 * the same order. Amount, current promo and the amount-changed flag are `var`, so callers edit an
 * instance in place. These are not data classes, so equality is by reference. Both subtypes are
 * Serializable.
 */
package app.checkout.options

import autopayment.BalanceLimit
import autopayment.Promo
import autopayment.ScheduleLimit
import java.io.Serializable
import java.math.BigDecimal
import java.util.Calendar
import limits.DateLimits

public sealed class AutoPaymentParams(
    public val isAvailable: Boolean,
    public val isEnableCommission: Boolean?,
    public var currentPromo: Promo?,
    public val defaultPromo: Promo?,
    public val paymentToolPromo: Map<String, Promo>?,
    public var amount: BigDecimal,
    public var isAmountChanged: Boolean,
) : Serializable{
    /**
     * Balance variant adds optional balanceLimits plus a mutable balanceThreshold and
     * amountMaxLimit; its isAmountChange argument becomes the base isAmountChanged.
     */
    public class BalanceAutoPayment(
        isAvailable: Boolean,
        isEnableCommission: Boolean? = null,
        currentPromo: Promo? = null,
        defaultPromo: Promo? = null,
        paymentToolPromo: Map<String, Promo>? = null,
        public val balanceLimits: BalanceLimit? = null,
        public var balanceThreshold: BigDecimal,
        amount: BigDecimal,
        public var amountMaxLimit: BigDecimal,
        isAmountChange: Boolean,
    ) : AutoPaymentParams(
        isAvailable,
        isEnableCommission,
        currentPromo,
        defaultPromo,
        paymentToolPromo,
        amount,
        isAmountChange,
    )

    /**
     * Schedule variant adds a mutable nextPaymentDate and autoPaymentDateLimits; the commission,
     * promo and scheduleLimits arguments default to null, and the rest must be supplied.
     */
    public class ScheduleAutoPayment(
        isAvailable: Boolean,
        isEnableCommission: Boolean? = null,
        currentPromo: Promo? = null,
        defaultPromo: Promo? = null,
        paymentToolPromo: Map<String, Promo>? = null,
        public val scheduleLimits: ScheduleLimit? = null,
        public var nextPaymentDate: Calendar,
        public val autoPaymentDateLimits: DateLimits,
        amount: BigDecimal,
        isAmountChanged: Boolean,
    ) : AutoPaymentParams(
        isAvailable,
        isEnableCommission,
        currentPromo,
        defaultPromo,
        paymentToolPromo,
        amount,
        isAmountChanged,
    )

}
