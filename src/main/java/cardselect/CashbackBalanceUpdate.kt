/*
 * Stores a cashback balance outcome in the screen state and derives the ride-payment flag from it.
 */
package cardselect

import store.StoreScope
import store.updateState

class CashbackBalanceUpdate(private val balance: SelectionOutcome) :
    suspend (StoreScope<CardSelectState, PaymentSelectionEffect>) -> Unit {
    override suspend operator fun invoke(store: StoreScope<CardSelectState, PaymentSelectionEffect>) {
        store.updateState { state.withCashbackBalance(balance) }
    }

    companion object {
        /**
         * Ride payment is enabled only for a Selected outcome, so Dismissed leaves
         * isWelviRexRidePaymentEnabled false.
         */
        private fun CardSelectState.withCashbackBalance(
            balance: SelectionOutcome,
        ) = copy(
            welviRexBalance = balance,
            isWelviRexRidePaymentEnabled = balance is SelectionOutcome.Selected,
        )
    }
}
