/*
 * Serializable bundle of an optional title, a registration flag and optional repayment terms.
 */
package payment.model2

import java.io.Serializable

class LoyaltyInfo(
    private val title: String?,
    private val isUserRegistered: Boolean,
    private val info: RepaymentTerms?
) : Serializable
