/*
 * Formats BigDecimal amounts Russian-style, with a comma as decimal separator and no-break spaces
 * between thousands; formatValue picks the fraction size and createFormat turns it into a
 * DecimalFormat pattern.
 */
package app.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object RubleFormatter {
    private val symbols = DecimalFormatSymbols(Locale.forLanguageTag("ru-RU")).apply {
        decimalSeparator = ','
        groupingSeparator = '\u00A0'
    }

    private fun createFormat(fractionSize: Int): DecimalFormat {
        // With fractionSize 2 the pattern is ",##0.##": at least one integer digit, groups of
        // three, and at most two fraction digits with trailing zeros dropped.
        val pattern = buildString {
            append(',')
            append(hashes(2))
            append('0')
            if (fractionSize > 0) {
                append('.')
                append(hashes(fractionSize))
            }
        }
        return DecimalFormat(pattern, symbols)
    }

    private fun hashes(repeat: Int): String {
        if (repeat <= 0) {
            return ""
        }
        val chars = CharArray(repeat)
        for (i in repeat - 1 downTo 0) {
            chars[i] = '#'
        }
        return String(chars)
    }

    fun formatValue(value: BigDecimal, hasRemainder: Boolean): String {
        val fractionSize = when {
            hasRemainder -> 2
            // Whole values get no fraction, so 1234.00 prints "1 234", while 1234.567 falls to
            // else and prints "1 234,57".
            value.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0 -> 0
            else -> 2
        }
        return createFormat(fractionSize).format(value)
    }

    fun formatWithCurrency(value: BigDecimal, hasRemainder: Boolean): String =
        formatValue(value, hasRemainder) + "\u00A0\u20BD"
}
