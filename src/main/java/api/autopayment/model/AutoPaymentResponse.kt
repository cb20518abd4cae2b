/*
 * Top-level response wrapper; autoPayment stays null when the key is missing.
 */
package api.autopayment.model

import com.google.gson.annotations.SerializedName

class AutoPaymentResponse(
    @SerializedName("autoPayment")
    val autoPayment: AutoPaymentInfo? = null,
)
