/*
 * Fee kind for charging balances: fixed amount, percentage, or none.
 */
package app.payment.ui2

enum class FeeType {
    AMOUNT, PERCENTAGE, NONE
}
