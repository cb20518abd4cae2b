/*
 * Gson root of payment screen data, with optional display info and an optional payment operation,
 * each null when absent.
 */
package app.payment.model3

import app.payment.response.PaymentOperation
import com.google.gson.annotations.SerializedName

class PaymentScreenData {

    @SerializedName("displayInfo")
    var displayInfo: DisplayInfo? = null
        private set

    @SerializedName("result")
    var result: PaymentOperation? = null
        private set
}
