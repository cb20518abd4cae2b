package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.MoneyFormatter

data class OperationsValueMoney(
    @SerializedName("value")
    val value: Double?,
    @SerializedName("culture")
    val culture: String?,
    @SerializedName("value100")
    val value100: Long?,
    @SerializedName("valueFormatted")
    private val valueFormatted: String = "0"
) {
    /**
     * The raw value defaults to "0" when it is not supplied, so formatting always has input.
     */
    fun getValueFormatted(): String = MoneyFormatter.removeZeroCents(rawValueFormatted(), false)

    private fun rawValueFormatted(): String = (valueFormatted as String?) ?: "0"

    val formattedWithoutCurrency: String
        get() {
            val formattedSum = MoneyFormatter.removeZeroCents(rawValueFormatted(), false)
            // The cut point is taken from the formatted string but applied to the raw one. If the
            // formatted string has no space, the raw value is returned whole.
            val cutIndex = formattedSum.lastIndexOf(' ')
            val withoutCurrency = if (cutIndex < 0) rawValueFormatted() else rawValueFormatted().substring(
                startIndex = 0,
                endIndex = cutIndex
            )

            return withoutCurrency
        }
}
