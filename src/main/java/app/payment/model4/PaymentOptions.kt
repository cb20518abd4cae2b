/*
 * Gson-mapped payment response; both lists stay null when their keys are absent, and private
 * setters leave filling them to deserialization.
 */
package app.payment.model4

import app.payment.response.PaymentInstruments
import app.payment.response.PaymentMethodItem2
import com.google.gson.annotations.SerializedName

class PaymentOptions {
    @SerializedName("paymentMethods")
    var paymentMethods: PaymentInstruments? = null
        private set

    @SerializedName("pelneNia")
    var pelneNia: List<PaymentMethodItem2>? = null
        private set
}
