/*
 * Gson response wrapping a balance Amount; if the balance key is missing, reading it throws.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BalanceResponse : Serializable {
    @SerializedName("balance")
    lateinit var balance: Amount
        private set
}
