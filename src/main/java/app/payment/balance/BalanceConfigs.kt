/*
 * Wraps a single BalanceConfig that may be null, so callers must handle a missing config.
 */
package app.payment.balance

class BalanceConfigs(val configs: BalanceConfig?)
