/*
 * Gson money model whose private formatted string is exposed in two shapes, each built by a
 * MoneyFormatter call.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.MoneyFormatter

data class ValueMoneyResponse(
    @SerializedName(value = "value")
    val value: Double?,
    @SerializedName(value = "culture")
    val culture: String?,
    @SerializedName(value = "value100")
    val value100: Double?,
    @SerializedName(value = "valueFormatted")
    private val valueFormatted: String?
) {
    /**
     * Uses roundToWholeUnits on the same formatted text rather than removeZeroCents.
     */
    fun cropFractional(): String =
        MoneyFormatter.roundToWholeUnits(valueFormatted)
    /**
     * Unlike the other money responses, offers no removeSpace choice and always passes false.
     */
    fun getValueFormatted(): String =
        MoneyFormatter.removeZeroCents(valueFormatted, false)
}
