/*
 * Gson model with one nullable maskedPan string, null when absent.
 */
package app.payment9

import com.google.gson.annotations.SerializedName

internal class CardInfo {
    @SerializedName("maskedPan")
    var maskedPan: String? = null
        private set
}
