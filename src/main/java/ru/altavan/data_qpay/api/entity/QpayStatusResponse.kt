/*
 * Gson model of a QPay status reply: an invoice id and a payment status, which is null when
 * absent.
 */
package ru.altavan.data_qpay.api.entity

import com.google.gson.annotations.SerializedName

data class QpayStatusResponse(
    @SerializedName("invoiceId")
    val invoiceId: String?,
    @SerializedName("status")
    val status: QpayPaymentStatus? = null
) {

    /**
     * SerializedName maps the server's PascalCase strings to these constants; Gson turns an
     * unlisted status string into null.
     */
    enum class QpayPaymentStatus {
        @SerializedName("Created") CREATED,
        @SerializedName("Fulfilled") FULFILLED,
        @SerializedName("InvoiceNotFound") INVOICE_NOT_FOUND,
        @SerializedName("Failed") FAILED
    }
}
