/*
 * Gson-mapped promised payment data that holds only an optional url.
 */
package app.promo2

import com.google.gson.annotations.SerializedName

class PromisedPaymentInfo(
    @SerializedName("url")
    val url: String?
)
