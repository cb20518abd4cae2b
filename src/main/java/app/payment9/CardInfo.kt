package app.payment9

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Populated from JSON; maskedPan stays null when the key is absent.
 */
internal class CardInfo {
    @JsonName("maskedPan")
    var maskedPan: String? = null
        private set
}
