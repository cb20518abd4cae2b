/*
 * Holds a bonus amount as a Parcelable. Unlike the cost classes, its formatted default is "0" and
 * has no currency sign.
 */
package ru.altavan.data_ordering.api.entity

import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusesResponse(
    val value: Double? = 0.0,
    val culture: String? = "Ru",
    val value100: Int? = 0,
    private val valueFormatted: String = "0"
) : Parcelable {
    /**
     * Hands the stored formatted string to MoneyFormatter.roundToWholeUnits, without touching the
     * numeric fields.
     */
    fun cropFractional() : String = MoneyFormatter.roundToWholeUnits(valueFormatted)
    fun getValueFormatted(removeSpace: Boolean = false): String = MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
}
