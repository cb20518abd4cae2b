package app.payment9

import com.google.gson.annotations.SerializedName as JsonName

internal class PaymentSession {
    @JsonName("binding")
    var binding: Binding? = null
        private set

    /**
     * finish3ds holds a challenge and finish3ds2 holds a method; either may be null.
     */
    @JsonName("finish3ds")
    var finish3ds: ThreeDsChallenge? = null
        private set

    @JsonName("finish3ds2")
    var finish3ds2: ThreeDsMethod? = null
        private set

    @JsonName("paymentToolId")
    var paymentToolId: String? = null
        private set

    @JsonName("sessionId")
    var sessionId: String? = null
        private set
}
