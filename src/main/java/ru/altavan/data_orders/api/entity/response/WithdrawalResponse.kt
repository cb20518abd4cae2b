package ru.altavan.data_orders.api.entity.response

import G7.c_2
import ru.altavan.core_entities.ValueMoney

/**
 * Both fields are nullable, so a response may omit either one.
 */
data class WithdrawalResponse(
	@c_2("withdrawals")
	val withdrawals: List<Withdrawal>?,
	@c_2("fullMoney")
	val fullMoney: ValueMoney?,
)
