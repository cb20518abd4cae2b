package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName
import kn.s_2

/**
 * Unlike the Parcelable cost types, value100 is a Double and valueFormatted may be null.
 */
data class ValueMoney(
    @SerializedName("value")
    val value: Double?,

    @SerializedName("culture")
    val culture: String?,

    @SerializedName("value100")
    val value100: Double?,

    @SerializedName("valueFormatted")
    private val valueFormatted: String?
){
    fun getValueFormatted(): String {
        return s_2.a.d(valueFormatted)
    }
}
