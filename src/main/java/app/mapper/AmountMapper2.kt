/*
 * Builds Money from a BalanceResponse balance, wrapping the amount in BigDecimal and keeping its
 * currency.
 */
package app.mapper

import app.payment.response.BalanceResponse
import payment.model.Money
import java.math.BigDecimal

fun BalanceResponse.toAmount(): Money = Money(
	amount = BigDecimal(balance.amount),
	currency = balance.currency
)
