/*
 * Gson-mapped card with an optional title and cashback details; isUserRegistered arrives as a
 * string, not a boolean.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class InfoCard {

    @SerializedName("info")
    val info: CashbackInfo? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("isUserRegistered")
    lateinit var isUserRegistered: String

}
