package ru.altavan.data_ordering.api.entity

import android.os.Parcelable
import kn.s_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusesResponse(
    val value: Double? = 0.0,
    val culture: String? = "Ru",
    val value100: Int? = 0,
    private val valueFormatted: String = "0"
) : Parcelable {
    /**
     * Both helpers read the private formatted string; the numeric fields are never used here.
     */
    fun cropFractional() : String = s_2.a.c(valueFormatted)
    fun getValueFormatted(removeSpace: Boolean = false): String = s_2.a.d(valueFormatted, removeSpace)
}
