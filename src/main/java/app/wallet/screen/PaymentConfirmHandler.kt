/*
 * Handles a websocket payment confirmation by writing the new bonus balance into the wallet state,
 * then reloading bonuses, operations and payment options.
 */
package app.wallet.screen

import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm
import store.launch
import store.update

internal class PaymentConfirmHandler(
    private val viewModel: WalletViewModel
) : suspend (WebsocketApsPaymentConfirm) -> Unit {

    override suspend fun invoke(confirmPayment: WebsocketApsPaymentConfirm) {
        viewModel.launch {
            // A missing balance shows as an empty string rather than keeping the old value.
            update { state.copy(
                bonusesBalance = confirmPayment.balance?.getFormatted() ?: ""
            ) }
            viewModel.loadBonuses()
            viewModel.resetOperations()
            viewModel.loadPaymentOptions()
        }
    }
}
