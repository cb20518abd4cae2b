/*
 * Gson-mapped holder of an optional external URL that stays null when the JSON omits it.
 */
package app.payment.response

import com.google.gson.annotations.SerializedName

class ExternalPayment {
    @SerializedName("url")
    var url: String? = null
        private set
}
