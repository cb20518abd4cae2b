package app.threeds2

import G7.c_2
import app.payment.response.PaymentOperation

/**
 * Both fields stay null unless the payload supplies them.
 */
class ThreeDsResult {

    @c_2("result")
    var result: PaymentOperation? = null
        private set

    @c_2("confirm")
    var confirm: ChallengeRequestData? = null
        private set
}
