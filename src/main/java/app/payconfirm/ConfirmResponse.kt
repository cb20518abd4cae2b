/*
 * Response holding the resulting payment operation, which stays null unless Gson fills the result
 * key.
 */
package app.payconfirm

import com.google.gson.annotations.SerializedName
import app.payment.response.PaymentOperation

class ConfirmResponse {
    @SerializedName("result")
    var result: PaymentOperation? = null
}
