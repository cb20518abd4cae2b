/*
 * Gson model for one scheduled payment, keeping amount, date, number and percent as unparsed
 * lateinit strings.
 */
package app.bnpl.model

import com.google.gson.annotations.SerializedName

class PaymentItem {
    @SerializedName("amount")
    lateinit var amount: String

    @SerializedName("date")
    lateinit var date: String

    @SerializedName("number")
    lateinit var number: String

    @SerializedName("percent")
    lateinit var percent: String
}
