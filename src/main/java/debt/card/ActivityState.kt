/*
 * One-shot navigation commands from the presenter, which DebtsScreen turns into sheet or screen
 * changes.
 */
package debt.card

sealed class ActivityState {
    data object Dismiss : ActivityState()
    data object ShowSelectCard : ActivityState()
    data object ShowPay : ActivityState()
    data object OpenReplenishScreen : ActivityState()
}
