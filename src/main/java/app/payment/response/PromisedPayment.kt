/*
 * Gson-mapped promised-payment option with display texts, an image URL, an optional external pay
 * link and string flags.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class PromisedPayment {

    @SerializedName("order")
    var order: String? = null
        private set

    @SerializedName("title")
    lateinit var title: String
        private set

    /**
     * The JSON key subTitle maps to the Kotlin name subtitle through the annotation.
     */
    @SerializedName("subTitle")
    var subtitle: String? = null
        private set

    @SerializedName("toolTipText")
    var toolTipText: String? = null
        private set

    @SerializedName("imageUrl")
    var imageUrl: String? = null
        private set

    @SerializedName("externalPay")
    var externalPay: ExternalPayment? = null
        private set

    /**
     * The three flags are lateinit strings; reading one that is missing from the JSON throws.
     */
    @SerializedName("isFiscalDeliveryAvailable")
    lateinit var isFiscalDeliveryAvailable: String
        private set

    @SerializedName("isBnplAvailable")
    lateinit var isBnplAvailable: String
        private set

    @SerializedName("isLoyaltyAvailable")
    lateinit var isLoyaltyAvailable: String
        private set
}
