/*
 * One-off effects for the receipt screen: close it, open a receipt whose value may be null, or
 * show an error toast.
 */
package subscription.receipt

public sealed class ReceiptEffect {

    public data object OnCloseScreenClicked : ReceiptEffect()

    public data class OpenReceipt(public val receipt: String?) : ReceiptEffect()

    public data class ShowErrorToast(public val message: String) : ReceiptEffect()
}
