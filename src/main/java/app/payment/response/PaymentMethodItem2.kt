/*
 * Gson-mapped entry for one payment method as the server describes it: display texts, image, type
 * codes, flags, an optional balance, a wallet binding and a mandatory notice. Every setter is
 * private, so only Gson sets the values, through reflection. Non-null properties are lateinit, so
 * reading one whose key was absent from the JSON throws UninitializedPropertyAccessException.
 * Nullable properties simply stay null.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class PaymentMethodItem2{

    @SerializedName("balance")
    var balance: Amount? = null
        private set

    /**
     * The JSON key is bubbleSubTitle; the annotation, not the Kotlin name, decides the mapping.
     */
    @SerializedName("bubbleSubTitle")
    var bubbleSubtitle: String? = null
        private set

    @SerializedName("bubbleTitle")
    var bubbleTitle: String? = null
        private set

    @SerializedName("complexType")
    lateinit var complexType: String
        private set

    @SerializedName("eWalletBinding")
    var eWalletBinding: WalletBinding? = null
        private set

    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("imageType")
    lateinit var imageType: String
        private set

    @SerializedName("imageUrl")
    lateinit var imageUrl: String
        private set

    /**
     * This flag and the other is-flags are strings, so callers compare text rather than test a
     * boolean.
     */
    @SerializedName("isAutoPaymentAvailable")
    lateinit var isAutoPaymentAvailable: String
        private set

    @SerializedName("isBnplAvailable")
    lateinit var isBnplAvailable: String
        private set

    @SerializedName("isFiscalDeliveryAvailable")
    lateinit var isFiscalDeliveryAvailable: String
        private set

    @SerializedName("isSelected")
    lateinit var isSelected: String
        private set

    @SerializedName("isLoyaltyAvailable")
    lateinit var isLoyaltyAvailable: String
        private set

    @SerializedName("subTitle")
    var subTitle: String? = null
        private set

    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("type")
    lateinit var paymentType: String
        private set

    @SerializedName("paymentMandatoryInfo")
    var paymentMandatoryInfo: PaymentMandatoryInfo? = null
        private set

    @SerializedName("toolTipText")
    var toolTipText: String? = null
        private set

    @SerializedName("order")
    var order: String? = null
        private set

}
