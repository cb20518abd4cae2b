/*
 * User actions on the receipt screen: dismissing it or tapping a receipt.
 */
package receipt.presentation

sealed class ReceiptEvent {
    object OnDismissClicked : ReceiptEvent()
    data class OnReceiptClicked(val receiptId: String?) : ReceiptEvent()
}
