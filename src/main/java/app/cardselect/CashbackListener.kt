/*
 * Callback contract that receives the updated cashback balance as an Int.
 */
package app.cardselect

interface CashbackListener {
    fun onCashbackChanged(cashbackBalance: Int)
}
