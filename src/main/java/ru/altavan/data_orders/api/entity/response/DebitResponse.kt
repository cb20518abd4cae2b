/*
 * Gson model of a debit amount with value, culture and value100 as sent by the server, keeping the
 * formatted text private.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.MoneyFormatter

data class DebitResponse(
    @SerializedName(value = "value")
    val value: Double?,

    @SerializedName(value = "culture")
    val culture: String?,

    @SerializedName(value = "value100")
    val value100: Int?,

    @SerializedName(value = "valueFormatted")
    private val valueFormatted: String?
) {
    /**
     * Hands the raw formatted text and removeSpace, which defaults to false, to
     * MoneyFormatter.removeZeroCents.
     */
    fun getValueFormatted(removeSpace: Boolean = false): String =
        MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
}
