/*
 * Events sent to the receipt screen's logic: start observing, tap a receipt item whose id may be
 * null, or close the screen.
 */
package subscription.receipt

public sealed class ReceiptScreenEvent {

    public data object OnInitObservers : ReceiptScreenEvent()

    public data class OnReceiptItemClicked(public val receiptId: String?) : ReceiptScreenEvent()

    public data object OnCloseScreenClicked : ReceiptScreenEvent()
}
