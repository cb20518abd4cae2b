package app.payment9

import json.JsonName

/**
 * Populated from JSON; maskedPan stays null when the key is absent.
 */
internal class CardInfo {
    @JsonName("maskedPan")
    var maskedPan: String? = null
        private set
}
