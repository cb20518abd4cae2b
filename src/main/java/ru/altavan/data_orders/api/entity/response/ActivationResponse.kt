/*
 * Gson model of an activation amount: the numeric value is public, while the server's formatted
 * text is reached only through getValueFormatted.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.MoneyFormatter

data class ActivationResponse (
    @SerializedName(value = "value")
    val value: Double?,
    @SerializedName(value = "valueFormatted")
    private val valueFormatted: String?
) {
    fun getValueFormatted(removeSpace: Boolean = false): String =
        MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
}
