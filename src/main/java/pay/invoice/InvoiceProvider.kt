/*
 * Contract for fetching an invoice and for reading or clearing the one currently stored.
 */
package pay.invoice

import io.reactivex.Observable
import payment4.QrPaymentInfo

internal interface InvoiceProvider {

    fun fetchInvoice(redirectUrl: String?): Observable<QrPaymentInfo>

    fun getCurrentInvoice(): QrPaymentInfo?

    fun clearCurrentInvoice()
}
