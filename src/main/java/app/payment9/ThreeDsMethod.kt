/*
 * Gson model with three nullable strings, used as the finish3ds2 part of PaymentSession; missing
 * keys leave them null.
 */
package app.payment9

import com.google.gson.annotations.SerializedName

internal class ThreeDsMethod {
    @SerializedName("threeDsMethodData")
    var threeDsMethodData: String? = null
        private set

    @SerializedName("threeDsMethodUrl")
    var threeDsMethodUrl: String? = null
        private set

    @SerializedName("threeDsServerTransId")
    var threeDsServerTransId: String? = null
        private set
}
