/*
 * Carries an insurance cost that can be passed as a Parcelable. The formatted price is private and
 * reaches callers only through getValueFormatted, which runs it through
 * MoneyFormatter.removeZeroCents.
 */
package ru.altavan.data_socket.api.entity

import android.os.Parcelable
import ru.altavan.core_entities.MoneyFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
data class InsuranceCostResponse(
    val value: Double = 0.0,
    val culture: String = "Ru",
    val value100: Int = 0,
    private val valueFormatted: String = "0 ₽",
) : Parcelable {

    /**
     * @param [removeSpace] true - убрать пробел из отформатированной строки
     */
    fun getValueFormatted(removeSpace: Boolean = false): String =
        MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
}
