/*
 * Serializable, Gson-mapped wallet binding. bindingType is lateinit and must be present, while
 * cardType may be null.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WalletBinding : Serializable {
    @SerializedName("bindingType")
    lateinit var bindingType: String
        private set

    @SerializedName("cardType")
    var cardType: String? = null
        private set
}
