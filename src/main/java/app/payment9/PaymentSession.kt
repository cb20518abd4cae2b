/*
 * Gson model of a session whose five fields are all nullable and stay null when their JSON keys
 * are missing, so finish3ds and finish3ds2 may each be absent.
 */
package app.payment9

import com.google.gson.annotations.SerializedName

internal class PaymentSession {
    @SerializedName("binding")
    var binding: Binding? = null
        private set

    @SerializedName("finish3ds")
    var finish3ds: ThreeDsChallenge? = null
        private set

    @SerializedName("finish3ds2")
    var finish3ds2: ThreeDsMethod? = null
        private set

    @SerializedName("paymentToolId")
    var paymentToolId: String? = null
        private set

    @SerializedName("sessionId")
    var sessionId: String? = null
        private set
}
