/*
 * Gson payment body: a required condition, the amount sent as a string rather than a number, and a
 * confirmation flag.
 */
package payments.limits

import com.google.gson.annotations.SerializedName

class PaymentRequest(
    @SerializedName("condition")
    private val condition: PaymentCondition,

    @SerializedName("amount")
    private val amount: String,

    @SerializedName("confirmConditionsAfterPayment")
    private val confirmConditionsAfterPayment: Boolean,
)
