/*
 * Holds a payment options response whose fields Gson fills by their serialized names; the setters
 * are private.
 */
package payment7

import com.google.gson.annotations.SerializedName
import app.payment.response.PaymentInstruments
import app.payment.response.PaymentMethodItem2
import app.payment.response2.InfoCard
import app.profile.model.UserAccount

internal class PaymentOptions {
    /**
     * Reading a lateinit field the JSON did not fill throws; only loyalty may be missing, and then
     * it stays null.
     */
    @SerializedName("payerData")
    lateinit var payerData: UserAccount
        private set

    @SerializedName("paymentMethods")
    lateinit var paymentMethods: PaymentInstruments
        private set

    @SerializedName("loyalty")
    var loyalty: InfoCard? = null
        private set

    @SerializedName("pelneNia")
    lateinit var pelneNia: List<PaymentMethodItem2>
        private set
}
