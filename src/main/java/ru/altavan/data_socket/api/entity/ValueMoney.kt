package ru.altavan.data_socket.api.entity

import ec0.MoneyFormatter

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must tolerate missing values from the server.
 */
data class ValueMoney(
	@field:SerializedName("value")
	val value: Double?,

	@field:SerializedName("culture")
	val culture: String?,

	@field:SerializedName("value100")
	val value100: Double?,

	@field:SerializedName("valueFormatted")
	val valueFormatted: String?
) {
	/**
	 * Crops the fractional part of the formatted value
	 */
	fun cropFractional(): String {
		// Passes valueFormatted as is, which may be null.
		return MoneyFormatter.cropFractional(valueFormatted)
	}

	/**
	 * Spacing is applied to the server-formatted string, not recomputed from value.
	 */
	fun getFormattedValue(): String {
		return MoneyFormatter.addSpacesBetweenDigits(valueFormatted)
	}
}
