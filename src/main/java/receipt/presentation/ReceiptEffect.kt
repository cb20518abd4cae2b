/*
 * One-off receipt screen actions: close the sheet or open a receipt URL.
 */
package receipt.presentation

sealed class ReceiptEffect {
    object CloseSheet : ReceiptEffect()
    data class OpenReceipt(val receiptUrl: String?) : ReceiptEffect()
}
