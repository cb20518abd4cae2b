/*
 * Payment session state read through Gson, holding the session id, an optional payment tool id,
 * finish3ds2 challenge data and a binding.
 */
package payment.state

import com.google.gson.annotations.SerializedName
import app.threeds2.ChallengeRequestData
import bindings.PaymentBinding

class PaymentState {
    @SerializedName("sessionId")
    val sessionId: String = ""

    @SerializedName("paymentToolId")
    val paymentToolId: String? = null

    @SerializedName("finish3ds2")
    val finish3ds2: ChallengeRequestData? = null

    @SerializedName("binding")
    val binding: PaymentBinding? = null
}
