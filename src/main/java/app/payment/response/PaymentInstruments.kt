/*
 * Groups the card, SBP and promised-payment instruments; each one is null unless supplied.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class PaymentInstruments (
    @SerializedName("card")
    val card: PaymentOptions? = null,

    @SerializedName("sbp")
    val sbp: OrderPaymentInfo2? = null,

    @SerializedName("promisedPayment")
    val promisedPayment: PromisedPayment? = null
)
