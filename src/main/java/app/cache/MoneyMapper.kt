/*
 * Produces a Money value from a BalanceResponse by delegating to the toAmount extension function.
 */
package app.cache

import app.mapper.toAmount
import app.payment.response.BalanceResponse
import payment.model.Money

/**
 * Mapper for Money
 */
internal object MoneyMapper : (BalanceResponse) -> Money {
    override fun invoke(original: BalanceResponse): Money = original.toAmount()
}
