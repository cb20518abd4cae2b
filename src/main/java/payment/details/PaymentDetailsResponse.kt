/*
 * Holds a payment method's details, which Gson fills from JSON using the SerializedName keys. Any
 * key missing from the response leaves its field null.
 */
package payment.details

import app.payment.response.PaymentMandatoryInfo
import com.google.gson.annotations.SerializedName

/**
 * Реквизиты метода оплаты
 */
internal class PaymentDetailsResponse {
    @SerializedName("imageUrl")
    val imageUrl: String? = null

    @SerializedName("paymentMandatoryInfo")
    val paymentMandatoryInfo: PaymentMandatoryInfo? = null

    @SerializedName("subTitle")
    val subTitle: String? = null

    @SerializedName("commission")
    val commission: String? = null

    @SerializedName("complexType")
    val complexType: String? = null
}
