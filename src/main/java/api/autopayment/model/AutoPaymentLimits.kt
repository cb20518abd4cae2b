/*
 * Groups three required min/max ranges: payment amount, balance threshold and monthly payments
 * limit.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class AutoPaymentLimits(
    @SerializedName("amount")
    var amount: AmountRange,

    @SerializedName("balanceThreshold")
    var balanceThreshold: AmountRange,

    @SerializedName("monthlyPaymentsLimit")
    var monthlyPaymentsLimit: AmountRange,
)
