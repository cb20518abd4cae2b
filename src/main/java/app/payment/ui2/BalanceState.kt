package app.payment.ui2

import java.math.BigDecimal

/**
 * Balance display variants. Unifies charging, withdrawal and combined balance modes.
 *
 * @property balance Balance amount
 * @property description Description text with an optional image
 * @property warningTextResId Warning text resource, if any
 */
sealed class BalanceState(
    val balance: BigDecimal = BigDecimal.ZERO,
    val description: DescriptionInfo? = null,
    val warningTextResId: Int? = null
) {
    /**
     * A class, not an object, so each Empty is a distinct instance. It takes the zero balance and
     * null description and warning from the base defaults.
     */
    class Empty : BalanceState()

    /**
     * Singleton with the same defaults as Empty: zero balance, no description, no warning.
     */
    data object Unavailable : BalanceState()

    class Charging(
        balance: BigDecimal,
        description: DescriptionInfo?,
        warningTextResId: Int?,
        val chargingAmount: Int,
        val chargingType: FeeType
    ) : BalanceState(balance, description, warningTextResId)

    /**
     * Withdrawal amount is an Int while balance is a BigDecimal, so the two are never in the same
     * type.
     */
    class Withdrawal2(
        balance: BigDecimal,
        description: DescriptionInfo?,
        warningTextResId: Int?,
        val withdrawalAmount: Int,
        val isAvailable: Boolean,
        val isSubscriptionText: Boolean,
        val showWithdrawalAmount: Boolean
    ) : BalanceState(balance, description, warningTextResId)

    /**
     * Combines every field of Charging and Withdrawal2; keep the three in step when a field is
     * added to either.
     */
    class ChargingAndWithdrawal(
        balance: BigDecimal,
        description: DescriptionInfo?,
        warningTextResId: Int?,
        val chargingAmount: Int,
        val chargingType: FeeType,
        val withdrawalAmount: Int,
        val isAvailable: Boolean,
        val isSubscriptionText: Boolean,
        val showWithdrawalAmount: Boolean
    ) : BalanceState(balance, description, warningTextResId)
}
