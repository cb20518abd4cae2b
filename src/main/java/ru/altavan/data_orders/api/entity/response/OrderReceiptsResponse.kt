/*
 * Holds the Gson-parsed reply for order receipts: the order id, ids of newly created receipts,
 * backend errors and a success flag.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class OrderReceiptsResponse(
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("newReceiptIds") val newReceiptIds: List<String>?,
    @SerializedName("errors") val errors: List<BackendErrorItem>? = emptyList(),
    @SerializedName("succeeded") val succeeded: Boolean?,
)
