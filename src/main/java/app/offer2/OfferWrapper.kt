/*
 * Top-level JSON envelope; offerData stays null when the offerData key is absent.
 */
package app.offer2

import com.google.gson.annotations.SerializedName

class OfferWrapper {
    @SerializedName("offerData")
    var offerData: OfferMeta? = null
        private set
}
