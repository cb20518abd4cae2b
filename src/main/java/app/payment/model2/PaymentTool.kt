/*
 * Serialized description of a payment tool: a type string and an id, plus card, googlePay, sbp and
 * bnpl blocks that each default to null and are filled only when passed.
 */
package app.payment.model2

import app.payment.response.CardPaymentRequest
import com.google.gson.annotations.SerializedName

class PaymentTool(
    @SerializedName("type") private val paymentType: String?,
    @SerializedName("id") private val id: String?,
    @SerializedName("card") private val card: CardPaymentRequest? = null,
    @SerializedName("googlePay") private val googlePay: GooglePayToken? = null,
    @SerializedName("sbp") private val sbp: SbpInfo? = null,
    @SerializedName("bnpl") private val bnpl: PaymentRequest? = null
)
