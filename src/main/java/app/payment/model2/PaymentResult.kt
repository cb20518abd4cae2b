/*
 * Gson-filled response holding an optional EntityTool under confirm and an optional
 * PaymentOperation under result; either may be null.
 */
package app.payment.model2

import app.payment.response.PaymentOperation
import com.google.gson.annotations.SerializedName

class PaymentResult {
    @SerializedName("confirm") var confirm: EntityTool? = null
        private set
    @SerializedName("result") var result: PaymentOperation? = null
        private set
}
