/*
 * Store action that puts the given payment card into the state as bankCard, replacing any earlier
 * card, and emits no effect.
 */
package startride

import app.cards.PaymentCard
import store.StoreScope
import store.updateState

internal class SetPaymentMethodState(
    private val paymentCard: PaymentCard,
) : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        scope.updateState { state.copy(bankCard = paymentCard) }
    }
}
