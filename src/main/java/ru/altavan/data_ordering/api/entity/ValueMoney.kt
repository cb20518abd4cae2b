package ru.altavan.data_ordering.api.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.altavan.core_entities.MoneyFormatter

import kotlinx.parcelize.Parcelize

@Parcelize
data class ValueMoney(
    @SerializedName("value")
    val value: Double?,
    @SerializedName("culture")
    val culture: String?,
    @SerializedName("value100")
    val value100: Double?,
    @SerializedName("valueFormatted")
    private val valueFormatted: String?
) : Parcelable {

    /**
     * Both accessors derive from the private formatted string, so callers never read it raw; null
     * handling is left to MoneyFormatter.
     */
    fun cropFractional(): String = MoneyFormatter.roundToWholeUnits(valueFormatted)

    fun getValueFormatted(): String = MoneyFormatter.removeZeroCents(valueFormatted, false)
}
