/*
 * Holds a card id, service token and balance timeout together.
 */
package app.payment.balance

class BalanceConfig(val cardId: String, val serviceToken: String, val balanceTimeout: Int)
