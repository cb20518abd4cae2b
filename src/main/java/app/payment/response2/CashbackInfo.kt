/*
 * Gson-mapped cashback terms kept as raw strings; reading a lateinit field the JSON lacked throws
 * UninitializedPropertyAccessException.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class CashbackInfo {

    @SerializedName("cashbackValue")
    val cashbackValue: String? = null

    @SerializedName("minPaymentAmount")
    lateinit var minPaymentAmount: String

    @SerializedName("repaymentRatio")
    lateinit var repaymentRatio: String

}
