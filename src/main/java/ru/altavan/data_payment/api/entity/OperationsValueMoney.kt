package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName
import kn.PriceFormatter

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
    fun getValueFormatted(): String = PriceFormatter.formatSum(valueFormatted)

    val formattedWithoutCurrency: String
        get() {
            val formattedSum = PriceFormatter.formatSum(valueFormatted)
            // The cut point is taken from the formatted string but applied to the raw one. If the
            // formatted string has no space, the end index is -1 and substring throws.
            val withoutCurrency = valueFormatted.substring(
                startIndex = 0,
                endIndex = formattedSum.lastIndexOf(' ')
            )

            return withoutCurrency
        }
}
