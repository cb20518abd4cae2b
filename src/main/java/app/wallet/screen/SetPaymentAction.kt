/*
 * Store action that writes a payment, or null to clear it, into one of three fixed payment slots
 * chosen by index.
 */
package app.wallet.screen

import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment
import store.StoreScope
import store.update

internal class SetPaymentAction(
    private val index: Int,
    private val payment: PixPayment?
) : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        // Indexes 0, 1 and 2 map to pixPayment1 through pixPayment3; any other index leaves state
        // unchanged.
        when (index){
            0 -> store.update { state.copy(
                pixPayment1 = payment
            ) }
            1 -> store.update { state.copy(
                pixPayment2 = payment
            ) }
            2 -> store.update { state.copy(
                pixPayment3 = payment
            ) }
        }
    }
}
