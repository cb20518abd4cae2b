/*
 * Gson-mapped cashback refill data: an optional url and a non-null balance string.
 */
package app.promo2

import com.google.gson.annotations.SerializedName

class CashbackRefillInfo(
    @SerializedName("url")
    val url: String?,
    @SerializedName("balance")
    val balance: String
)
