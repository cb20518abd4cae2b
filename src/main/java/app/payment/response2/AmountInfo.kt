/*
 * Gson-mapped amounts kept as strings; initialAmount is optional and stays null when absent.
 */
package app.payment.response2

import com.google.gson.annotations.SerializedName

class AmountInfo {

    @SerializedName("currentAmount")
    lateinit var currentAmount: String

    @SerializedName("initialAmount")
    val initialAmount: String? = null

}
