/*
 * Gson model for charging terms: amount and percentage as nullable strings.
 */
package app.cashback

import com.google.gson.annotations.SerializedName

class CashbackCharging {
    @SerializedName("amount")
    val amount: String? = null

    @SerializedName("percentage")
    val percentage: String? = null
}
