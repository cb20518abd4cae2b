package ru.altavan.data_transport.api.entity

import H7.c_2
import ru.altavan.core_entities.MoneyFormatter

/**
 * Unlike the Parcelable cost types, value100 is a Double and valueFormatted may be null.
 */
data class ValueMoney(
    @c_2("value")
    val value: Double?,

    @c_2("culture")
    val culture: String?,

    @c_2("value100")
    val value100: Double?,

    @c_2("valueFormatted")
    private val valueFormatted: String?
){
    fun getValueFormatted(): String {
        return MoneyFormatter.removeZeroCents(valueFormatted, false)
    }
}
