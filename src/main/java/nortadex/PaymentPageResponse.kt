/*
 * Gson target that holds a response's qrcId and paymentPageUrl fields.
 */
package nortadex

import com.google.gson.annotations.SerializedName

class PaymentPageResponse {

    @field:SerializedName("qrcId")
    lateinit var qrcId: String

    @field:SerializedName("paymentPageUrl")
    lateinit var paymentPageUrl: String
}
