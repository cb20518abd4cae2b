/*
 * Gson model for withdrawal terms, with amount and ratio kept as strings.
 */
package app.cashback

import com.google.gson.annotations.SerializedName

class CashbackWithdrawal(
    @SerializedName("minPaymentAmount")
    val minPaymentAmount: String,

    @SerializedName("repaymentRatio")
    val repaymentRatio: String
) {
    /**
     * Reads false unless the JSON sets isBlocked.
     */
    @SerializedName("isBlocked")
    val isBlocked: Boolean = false
}
