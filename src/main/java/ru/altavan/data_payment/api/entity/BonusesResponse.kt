/*
 * Serializable bonus balance where every field has a default, so a missing key decodes as a zero
 * balance with culture "Ru". Display strings come from the private valueFormatted, either passed
 * through MoneyFormatter or trimmed at a comma or space.
 */
package ru.altavan.data_payment.api.entity

import ru.altavan.core_entities.MoneyFormatter
import kotlinx.serialization.Serializable

@Serializable
data class BonusesResponse(
    val value: Double = 0.0,
    val culture: String = "Ru",
    val value100: Int = 0,
    private val valueFormatted: String = "0",
) {

    fun getValueFormatted(removeSpace: Boolean = false): String {
        return MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
    }

    fun getAbsoluteValueFormatted(removeSpace: Boolean = false): String {
        return MoneyFormatter.stripMinus(getValueFormatted(removeSpace))
    }

    /**
     * Uses only its argument, not this object's fields; integer division drops the remainder, so
     * 1999 gives "1 K" and 999 gives "0 K".
     */
    fun cropByThousands(value: Int): String {
        return "${value / 1000} K"
    }

    /**
     * With a comma, keeps the text before the last comma, so "12,50" gives "12"; otherwise cuts at
     * the last space, and returns the whole string if it has no space.
     */
    fun getFormattedRoundedWithoutCurrency(): String {
        return if (valueFormatted.contains(',')) {
            valueFormatted.substringBeforeLast(',')
        } else {
            valueFormatted.substringBeforeLast(' ')
        }
    }

    fun getFormattedForMenu(): String {
        // Cuts at the first comma. Without one, the whole string is returned, as for the default
        // "0".
        return valueFormatted.substringBefore(',')
    }

    fun getFormattedWithoutCurrency(): String {
        // Cuts at the last space; without one, the whole string is returned.
        return valueFormatted.substringBeforeLast(' ')
    }

    /**
     * Trims exactly as getFormattedRoundedWithoutCurrency does.
     */
    fun getValueFormattedWithoutCurrency(): String {
        return if (valueFormatted.contains(',')) {
            valueFormatted.substringBeforeLast(',')
        } else {
            valueFormatted.substringBeforeLast(' ')
        }
    }
}
