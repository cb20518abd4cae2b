/*
 * Maps tariff key strings to enum values; fromKey matches case-insensitively and falls back to
 * DEFAULT for any unknown key.
 */
package payment.scoring

enum class TariffType2(val key: String) {
    DEFAULT("defaultTariff"),
    INCREASED("increasedInitPayment");

    companion object {
        @JvmStatic
        fun fromKey(type: String): TariffType2 {
            return values().find { type.lowercase() == it.key.lowercase() } ?: DEFAULT

        }
    }
}
