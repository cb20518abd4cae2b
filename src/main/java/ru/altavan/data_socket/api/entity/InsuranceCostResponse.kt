package ru.altavan.data_socket.api.entity

import android.os.Parcelable
import ec0.r_2
import kotlinx.parcelize.Parcelize

/**
 * Defaults let a response missing any field still parse; valueFormatted stays private so callers
 * go through getValueFormatted.
 */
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
        with(r_2) { valueFormatted.d(removeSpace) }
}
