/*
 * Gson-mapped payment details for an order, with each property read from the JSON key of the same
 * name. The availability flags are strings rather than booleans, and among them only
 * isSbpTokenAvailable is nullable.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderPaymentInfo2 (
    @SerializedName("order")
    val order: String?,
    @SerializedName("paymentMandatoryInfo")
    val paymentMandatoryInfo: PaymentMandatoryInfo?,
    @SerializedName("isAutoPaymentAvailable")
    val isAutoPaymentAvailable: String,
    @SerializedName("isBnplAvailable")
    val isBnplAvailable: String,
    @SerializedName("isFiscalDeliveryAvailable")
    val isFiscalDeliveryAvailable: String,
    @SerializedName("isLoyaltyAvailable")
    val isLoyaltyAvailable: String,
    @SerializedName("isSbpTokenAvailable")
    val isSbpTokenAvailable: String?,
): Serializable
