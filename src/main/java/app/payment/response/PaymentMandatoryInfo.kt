/*
 * Gson-mapped mandatory notice with an optional reference. Text and type are lateinit and throw on
 * read if absent.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class PaymentMandatoryInfo {

    @SerializedName("reference")
    var reference: Reference2? =null
        private set

    @SerializedName("text")
    lateinit var text: String
        private set

    @SerializedName("type")
    lateinit var type:String
        private set

}
