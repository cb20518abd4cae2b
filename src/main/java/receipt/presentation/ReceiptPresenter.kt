/*
 * Turns receipt-sheet events into one-shot effects. A dismiss sends CloseSheet, and a receipt
 * click fetches a URL from the ReceiptSource inside launch and then sends OpenReceipt with it. The
 * state is only seeded with the operation view and is not changed here.
 */
package receipt.presentation

import store.launch
import store.sendEffect
import receipt.ReceiptSource
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import ui.base.LegacyViewModel

internal class ReceiptPresenter(
    operationView: OperationView,
    private val receiptRepository: ReceiptSource,
) : LegacyViewModel<ObvimexState, ReceiptEffect, ReceiptEvent>(ObvimexState(operationView = operationView)) {

    override fun onEvent(event: ReceiptEvent) {
        when (event) {
            ReceiptEvent.OnDismissClicked -> showLoading()
            is ReceiptEvent.OnReceiptClicked -> loadReceipt(event.receiptId)
        }
    }

    private fun showLoading() {
        launch {
            sendEffect(ReceiptEffect.CloseSheet)
        }
    }

    private fun loadReceipt(receiptId: String?) {
        launch {
            // The id may be null and is passed on as is; OpenReceipt is sent only after this fetch
            // returns.
            val receiptUrl = receiptRepository.fetchReceipt(receiptId)
            sendEffect(ReceiptEffect.OpenReceipt(receiptUrl = receiptUrl))
        }
    }

}
