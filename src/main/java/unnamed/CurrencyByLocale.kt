/*
 * Maps a full culture tag such as "kk-KZ" to its currency code, using a fixed table as the only
 * source.
 */
package unnamed

object CurrencyByLocale {

    private val currencyByCulture = mapOf(
        "hy-AM" to "AMD",
        "az-Latn-AZ" to "AZN",
        "pt-BR" to "BRL",
        "be-BY" to "BYN",
        "el-GR" to "EUR",
        "ru-RU" to "RUB",
        "ka-GE" to "GEL",
        "ky-KG" to "KGS",
        "kk-KZ" to "KZT",
        "mn-MN" to "MNT",
        "sr-Latn-RS" to "RSD",
        "tg-TJ" to "TJS",
        "uk-UA" to "UAH",
        "uz-UZ" to "UZS"
    )

    fun currencyFor(culture: String): String {
        // Matching is exact and case-sensitive, so "ru" or "ru-ru" fall to the empty-string
        // default.
        return currencyByCulture.getOrDefault(culture, "")
    }
}
