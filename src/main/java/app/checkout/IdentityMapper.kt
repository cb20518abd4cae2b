/*
 * Returns the given BalanceConfigs unchanged, acting as a pass-through mapping function.
 */
package app.checkout

import app.payment.balance.BalanceConfigs

internal object IdentityMapper : (BalanceConfigs) -> BalanceConfigs {
    override fun invoke(config: BalanceConfigs): BalanceConfigs {
        return config
    }
}
