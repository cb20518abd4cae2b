/*
 * Gson-mapped result of a payment operation. Every field, including status and retry, is a
 * nullable string left null when its key is missing.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class PaymentOperation {

    @SerializedName("operationDate")
    var operationDate: String? = null
        private set

    @SerializedName("paymentId")
    var paymentId: String? = null
        private set

    @SerializedName("processingId")
    var processingId: String? = null
        private set

    @SerializedName("retry")
    var retry: String? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set
}
