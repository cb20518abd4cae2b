/*
 * Holds one offer's identifiers and its display template as Gson fills them from JSON; reading any
 * property whose key was absent throws.
 */
package app.offer2

import com.google.gson.annotations.SerializedName

class OfferMeta {
    @SerializedName("offerId")
    lateinit var offerId: String
        private set

    @SerializedName("channel")
    lateinit var channel: String
        private set

    @SerializedName("patternNumber")
    lateinit var patternNumber: String
        private set

    @SerializedName("template")
    lateinit var template: OfferTemplate
        private set
}
