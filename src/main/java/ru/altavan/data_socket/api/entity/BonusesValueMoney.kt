package ru.altavan.data_socket.api.entity

import ru.altavan.core_entities.MoneyFormatter

import jg.c_2

data class BonusesValueMoney
    (
        @c_2("value")
        val value: Double?,

        @c_2("culture")
        val culture: String?,

        @c_2("value100")
        val value100: Long?,

        @c_2("valueFormatted")
        private val valueFormatted: String?
) {

    fun getValueFormatted() = MoneyFormatter.removeZeroCents(valueFormatted, false)

    // Cuts at the last comma if there is one, otherwise at the last space; a value with neither
    // comes back whole.
    fun getValueWithoutCurrency(): String {
        val valueWithCurrency = MoneyFormatter.removeZeroCents(valueFormatted, false)
        return if (valueWithCurrency.contains(",")) {
            valueWithCurrency.substringBeforeLast(",")
        } else valueWithCurrency.substringBeforeLast(" ")
    }
}
