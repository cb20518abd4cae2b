/*
 * Gson-mapped payment details that group the payment methods, the tool list, merchant and service
 * names, amounts, currency, payer and extra reward info. Fields declared lateinit must be present
 * in the JSON, since reading one Gson never set throws UninitializedPropertyAccessException.
 * payerData and additionalInfoResponse may stay null.
 */
package app.payment.response2

import app.payment.response.PaymentInstruments
import app.payment.model2.PaymentTool
import app.profile.model.UserAccount
import com.google.gson.annotations.SerializedName

class PaymentInfo {

    @SerializedName("paymentMethods")
    lateinit var paymentMethods: PaymentInstruments

    @SerializedName("scenarioType")
    lateinit var scenarioType: String

    @SerializedName("pelneNia")
    lateinit var pelneNia: List<PaymentTool>

    @SerializedName("merchantName")
    lateinit var merchantName: String

    @SerializedName("payerData")
    val payerData: UserAccount? = null

    /**
     * Filled from the JSON key additionalInfo, not from the property name.
     */
    @SerializedName("additionalInfo")
    val additionalInfoResponse: AdditionalInfo? = null

    @SerializedName("amountInfo")
    lateinit var amountInfo: AmountInfo

    @SerializedName("isVerifyPayment")
    lateinit var isVerifyPayment: String

    @SerializedName("serviceName")
    lateinit var serviceName: String

    @SerializedName("currency")
    lateinit var currency: String

}
