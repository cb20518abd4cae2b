package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Serialized names match the JSON keys, so renaming a property keeps its key.
 */
data class BonusesValueMoney(
    @SerializedName("value") val value: Double?,
    @SerializedName("culture") val culture: String?,
    @SerializedName("value100") val value100: Long?,
    @SerializedName("valueFormatted") private val valueFormatted: String?
) {
    // formatted value with non-breakable whitespaces trimmed
    fun getValueFormatted(): String = valueFormatted.trimNonBreakableWhiteSpaces()

    // drops the part after the last comma, or after the last space if there is no comma
    val valueWithoutCurrency: String
        get() {
            // A null valueFormatted goes through trimNonBreakableWhiteSpaces too, so the getter
            // still returns a String.
            val valueWithCurrency = valueFormatted.trimNonBreakableWhiteSpaces()
            return when {
                // If the text has neither a comma nor a space, substringBeforeLast returns the
                // whole string unchanged.
                valueWithCurrency.contains(",") -> {
                    valueWithCurrency.substringBeforeLast(",")
                }

                else -> {
                    valueWithCurrency.substringBeforeLast(" ")
                }
            }
        }
}
