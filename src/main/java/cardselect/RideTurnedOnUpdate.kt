/*
 * Records whether ride payment is turned on. The store is bound when the object is built, not
 * passed in on each call.
 */
package cardselect

import store.StoreScope
import store.updateState

class RideTurnedOnUpdate(
    private val store: StoreScope<CardSelectState, PaymentSelectionEffect>,
) : suspend (Boolean?) -> Unit {
    override suspend operator fun invoke(value: Boolean?) {
        // A missing value leaves the state untouched
        if (value != null) {
            // Only isWelviRexRidePaymentTurnedOn changes. isWelviRexRidePaymentEnabled keeps the
            // value derived from the balance.
            store.updateState { state.withRideTurnedOn(value) }
        }
    }

    companion object {
        private fun CardSelectState.withRideTurnedOn(
            isRideTurnedOn: Boolean,
        ) = copy(
            isWelviRexRidePaymentTurnedOn = isRideTurnedOn,
        )
    }
}
