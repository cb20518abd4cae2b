package ru.altavan.data_daily_pass.api.entity.response

import H7.c_2
import ru.altavan.core_entities.MoneyFormatter

data class ValueMoney(
    @c_2("value") val value: Double?,
    @c_2("culture") val culture: String?,
    @c_2("value100") val value100: Double?,
    @c_2("valueFormatted") private val valueFormatted: String?,
) {

    /**
     * The raw formatted string stays private; callers get it only through MoneyFormatter.removeZeroCents.
     */
    fun getValueFormatted(): String = MoneyFormatter.removeZeroCents(valueFormatted, false)
}
