package app.payment.balance

/**
 * configs may be null.
 */
internal class BalanceConfigs(val configs: BalanceConfig?)
