/*
 * Serializable operation record holding ids, a status, an optional retry value and a private
 * operation date.
 */
package payment.model

import java.io.Serializable

class PaymentOperation(
    private val operationDate: String?,
    val paymentId: String?,
    val processingId: String?,
    val status: OperationStatus,
    val retry: Long?
) : Serializable
