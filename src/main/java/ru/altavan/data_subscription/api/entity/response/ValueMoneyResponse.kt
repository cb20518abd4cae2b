package ru.altavan.data_subscription.api.entity.response

import ru.altavan.core_entities.MoneyFormatter
import kotlinx.serialization.Serializable

/**
 * valueFormatted is private, so callers can read it only through getValueFormatted.
 */
@Serializable
data class ValueMoneyResponse(
    val value: Double?,
    val culture: String?,
    val value100: Double?,
    val valueFormattedWithoutZero: String?,
    private val valueFormatted: String?
) {

    // The raw formatted value is passed through the shared money formatter before it is exposed
    fun getValueFormatted(): String = MoneyFormatter.removeZeroCents(valueFormatted, false)
}
