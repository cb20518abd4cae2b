/*
 * Gson parses one page of payment operations here, with its page counters and the entries on it.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Both the entries list and each item in it may be null, so callers must check both.
 */
data class PaymentOperationsPageResponse(
    @SerializedName("totalPages")
    val totalPages: Int?,
    @SerializedName("totalItems")
    val totalItems: Int?,
    @SerializedName("currentPage")
    val currentPage: Int?,
    @SerializedName("itemsOnPage")
    val itemsOnPage: Int?,
    @SerializedName("entries")
    val entries: List<PaymentOperationsResponse?>?
)
