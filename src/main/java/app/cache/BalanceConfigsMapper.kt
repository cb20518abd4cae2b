/*
 * Builds BalanceConfigs from a ConfigHolder by delegating to the toBill extension function.
 */
package app.cache

import app.mapper.toBill
import app.payment.balance.BalanceConfigs
import session.ConfigHolder

/**
 * Mapper for BalanceConfigs
 */
internal object BalanceConfigsMapper : (ConfigHolder) -> BalanceConfigs {
    override fun invoke(original: ConfigHolder): BalanceConfigs = original.toBill()
}
