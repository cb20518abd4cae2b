package ru.altavan.data_socket.api.entity

import ec0.r_2

import com.google.gson.annotations.SerializedName

data class BonusesValueMoney
    (
        @SerializedName("value")
        val value: Double?,

        @SerializedName("culture")
        val culture: String?,

        @SerializedName("value100")
        val value100: Long?,

        @SerializedName("valueFormatted")
        private val valueFormatted: String?
) {

    fun getValueFormatted() = r_2.a.d(valueFormatted)

    // Cuts at the last comma if there is one, otherwise at the last space; a value with neither
    // comes back whole.
    fun getValueWithoutCurrency(): String {
        val valueWithCurrency = r_2.a.d(valueFormatted)
        return if (valueWithCurrency.contains(",")) {
            valueWithCurrency.substringBeforeLast(",")
        } else valueWithCurrency.substringBeforeLast(" ")
    }
}
