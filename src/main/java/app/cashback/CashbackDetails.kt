/*
 * Gson model linking the cashback value string to optional withdrawal, charging and extra-info
 * sections. The JSON key cashbackValue fills cashBackValue.
 */
package app.cashback

import com.google.gson.annotations.SerializedName

class CashbackDetails(
    @SerializedName("cashbackValue")
    val cashBackValue: String
) {
    @SerializedName("withdrawal")
    val withdrawal: CashbackWithdrawal? = null

    @SerializedName("charging")
    val charging: CashbackCharging? = null

    @SerializedName("additionalInfo")
    val additionalInfo: CashbackAdditionalInfo? = null
}
