/*
 * Gson model telling whether a recurrent payment tool exists; null when the key is absent.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

class RecurrentPaymentStatus {
    @SerializedName("recurrentPaymentToolExist")
    val recurrentPaymentToolExist: Boolean? = null
}
