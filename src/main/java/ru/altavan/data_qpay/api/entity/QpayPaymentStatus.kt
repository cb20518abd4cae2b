/*
 * Maps Qpay payment status strings from JSON to four constants through SerializedName.
 */
package ru.altavan.data_qpay.api.entity

import com.google.gson.annotations.SerializedName

enum class QpayPaymentStatus {
    @SerializedName("Created")
    CREATED,

    @SerializedName("Fulfilled")
    FULFILLED,

    @SerializedName("InvoiceNotFound")
    INVOICE_NOT_FOUND,

    @SerializedName("Failed")
    FAILED,
}
