/*
 * Builds BalanceConfigs from a ConfigHolder, copying card id, service token and timeout; a null
 * configs gives a BalanceConfigs holding null instead of failing.
 */
package app.mapper

import app.payment.balance.BalanceConfig
import app.payment.balance.BalanceConfigs
import session.ConfigHolder

fun ConfigHolder.toBill(): BalanceConfigs {
    val config = configs?.let {
        BalanceConfig(
            cardId = it.cardId,
            serviceToken = it.serviceToken,
            balanceTimeout = it.balanceTimeout.toInt()
        )
    }
    return BalanceConfigs(configs = config)
}
