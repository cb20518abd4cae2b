/*
 * Gson-mapped card options: an order, availability flags, save-card checkbox state and an optional
 * mandatory notice. The flags are lateinit strings, so reading one whose key the JSON lacked
 * throws UninitializedPropertyAccessException.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class PaymentOptions{

    /**
     * Unlike the flags, order is nullable, so an absent key just leaves it null.
     */
    @SerializedName("order")
    var order: String? = null
        private set

    @SerializedName("isAutoPaymentAvailable")
    lateinit var isAutoPaymentAvailable: String
        private set

    @SerializedName("isBnplAvailable")
    lateinit var isBnplAvailable: String
        private set

    @SerializedName("isFiscalDeliveryAvailable")
    lateinit var isFiscalDeliveryAvailable: String
        private set

    @SerializedName("isLoyaltyAvailable")
    lateinit var isLoyaltyAvailable: String
        private set

    @SerializedName("needSaveCardCheckboxIsShowed")
    lateinit var needSaveCardCheckboxIsShowed: String
        private set

    @SerializedName("needSaveCardCheckboxIsSelected")
    lateinit var needSaveCardCheckboxIsSelected: String
        private set

    @SerializedName("paymentMandatoryInfo")
    var paymentMandatoryInfo: PaymentMandatoryInfo? = null
        private set
}
