/*
 * Maps skin keys to constants. Null or unknown keys yield PLAIN.
 */
package payment.model

enum class SkinType(val key: String) {
    CARD_SKIN("cardSkin"),
    PLAIN("plain");

    companion object {
        @JvmStatic
        fun fromKey(type: String?) = entries.firstOrNull { it.key == type } ?: PLAIN
    }
}
