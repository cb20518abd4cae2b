package ru.altavan.data_daily_pass.api.entity.response

import com.google.gson.annotations.SerializedName
import kn.s_2

data class ValueMoney(
    @SerializedName("value") val value: Double?,
    @SerializedName("culture") val culture: String?,
    @SerializedName("value100") val value100: Double?,
    @SerializedName("valueFormatted") private val valueFormatted: String?,
) {

    /**
     * The raw formatted string stays private; callers get it only through s_2.e.
     */
    fun getValueFormatted(): String = s_2.e(valueFormatted)
}
