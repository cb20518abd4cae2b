/*
 * Gson-mapped response with an optional PaymentOperation result and an optional
 * ChallengeRequestData confirm. Each stays null when its key is absent and can only be set by Gson
 * or this class.
 */
package app.threeds2

import com.google.gson.annotations.SerializedName
import app.payment.response.PaymentOperation

class ThreeDsResult {

    @SerializedName("result")
    var result: PaymentOperation? = null
        private set

    @SerializedName("confirm")
    var confirm: ChallengeRequestData? = null
        private set
}
