/*
 * Formats a nullable Double with a DecimalFormat pattern and the default locale's symbols.
 */
package app.util3

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object NumberFormatter {
    fun formatNumber(pattern: String, value: Double?): CharSequence {
        val decimalFormat: DecimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        return try {
            decimalFormat.applyPattern(pattern)
            // A null value or a rejected pattern throws, and the catch then formats 0.0 instead.
            decimalFormat.format(value)
        } catch (ex: Exception) {
            //pattern or value is not valid
            decimalFormat.format(0.0)
        }
    }
}
