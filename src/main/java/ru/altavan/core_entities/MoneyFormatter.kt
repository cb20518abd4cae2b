/*
 * String helpers that post-process amounts already formatted as text, such as "1 200,50 ₽", by
 * cutting and editing pieces of the text rather than parsing a number. ValueMoney calls them on
 * its formatted fields.
 */
package ru.altavan.core_entities

internal object MoneyFormatter {

    /**
     * Only the first minus sign found is dropped, wherever it sits; a null input yields "0".
     */
    fun stripMinus(valueFormatted: String?): String {
        return valueFormatted?.replaceFirst("-", "")        ?: "0"
    }

    fun removeCurrencySymbols(valueFormatted: String): String {
        return valueFormatted.replace("\\p{Sc}".toRegex(), "")
    }

    fun roundToWholeUnits(valueFormatted: String?): String {
        val sb = StringBuilder()
        // The whole part is the text before the first comma and then before the first plain space,
        // with no-break spaces removed, so a no-break-grouped "1 234,50 ₽" parses as 1234.
        var intPartRuble = valueFormatted?.substringBefore(",")?.substringBefore(" ")?.replace("\u00A0", "")?.toIntOrNull()
        val valueKopecks = valueFormatted?.substringAfter(",", "")?.substringBefore(" ")?.toIntOrNull()
        // Kopecks of 50 or more round away from zero, e.g. "12,50 ₽" gives "13 ₽"; unparsable
        // whole part starts from 0.
        if ((valueKopecks ?: 0) >= 50) {
            intPartRuble = if (valueFormatted?.trimStart()?.startsWith("-") == true) (intPartRuble ?: 0) - 1 else (intPartRuble ?: 0) + 1
        }

        // The suffix is everything after the first plain space, normally the currency sign.
        sb.append(intPartRuble ?: 0).append(" ").append(valueFormatted?.substringAfter(" ") ?: "")
        return sb.toString()
    }

    fun removeZeroCents(valueFormatted: String?, removeSpace: Boolean): String {
        var value = if (valueFormatted.isNullOrEmpty()) "0" else valueFormatted
        // Only ",00" followed by a plain space is removed: "1200,00 ₽" becomes "1200 ₽", then
        // "1200₽" when removeSpace drops plain spaces.
        if (value.contains(",00 ")) {
            value = value.replace(",00 ", " ", true)
        }

        return if (removeSpace) {
            value.replace(" ", "")
        } else {
            value
        }
    }

}
