package ru.altavan.data_daily_pass.api.entity.response

import H7.c_2
import kn.s_2

data class ValueMoney(
    @c_2("value") val value: Double?,
    @c_2("culture") val culture: String?,
    @c_2("value100") val value100: Double?,
    @c_2("valueFormatted") private val valueFormatted: String?,
) {

    /**
     * The raw formatted string stays private; callers get it only through s_2.e.
     */
    fun getValueFormatted(): String = s_2.e(valueFormatted)
}
