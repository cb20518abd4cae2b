/*
 * Gson-filled details of a payment tool: a type string plus optional card3ds, card3ds2, extAuth
 * and otp blocks, each null when the JSON omits it.
 */
package app.payment.model2

import app.auth5.ResendCodeInfo
import com.google.gson.annotations.SerializedName

class PaymentToolDetails {
    @SerializedName("card3ds") var card3ds: ThreeDsChallenge? = null
        private set
    @SerializedName("card3ds2") var card3ds2: ThreeDsMethodData? = null
        private set
    @SerializedName("extAuth") var extAuth: ExternalAuth? = null
        private set
    @SerializedName("otp") var otp: ResendCodeInfo? = null
        private set
    /**
     * Lateinit, so reading type before Gson sets it throws.
     */
    @SerializedName("type") lateinit var type: String
        private set
}
