/*
 * Declares a suspend source that returns a receipt string for an optional id.
 */
package receipt

internal interface ReceiptSource {

    suspend fun fetchReceipt(receiptId: String?): String
}
