/*
 * Serializable auto-payment options: availability flags, an optional commission flag, promos,
 * limits, a recommendation and string-keyed promos.
 */
package autopayment

import java.io.Serializable

class AutoPaymentSettings(
    val isEnableCommission: Boolean?,
    val balanceAvailable: Boolean,
    val scheduleAvailable: Boolean,
    val promo: Promo?,
    val limit: LimitSettings?,
    val paymentToolPromo: Map<String, Promo>?,
    val recommendation: Recommendation?,
) : Serializable
