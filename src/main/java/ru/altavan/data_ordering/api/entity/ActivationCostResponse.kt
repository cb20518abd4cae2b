/*
 * Holds an activation cost that can be passed between Android components as a Parcelable.
 */
package ru.altavan.data_ordering.api.entity

import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivationCostResponse(
    val value: Double? = 0.0,
    val culture: String? = "Ru",
    val value100: Int? = 0,
    private val valueFormatted: String = "0 ₽"
) : Parcelable {

    /**
     * The private formatted string is reachable only here. It is passed to MoneyFormatter with the
     * removeSpace flag, which defaults to false.
     */
    fun getValueFormatted(removeSpace: Boolean = false): String = MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
}
