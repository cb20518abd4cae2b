/*
 * Gson fills this holder from JSON keys "withdrawals" and "fullMoney".
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

/**
 * Both fields are nullable because Gson leaves any missing key null.
 */
data class WithdrawalResponse(
	@SerializedName("withdrawals")
	val withdrawals: List<Withdrawal>?,
	@SerializedName("fullMoney")
	val fullMoney: ValueMoney?,
)
