package ru.altavan.data_socket.api.entity

import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivationCostResponse(
    val value: Double = 0.0,
    val culture: String = "Ru",
    val value100: Int = 0,
    private val valueFormatted: String = "0 ₽"
) : Parcelable {

    /**
     * The stored text is private; callers read it only through MoneyFormatter.removeZeroCents with the space option.
     */
    fun getValueFormatted(removeSpace: Boolean = false) = MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
}
