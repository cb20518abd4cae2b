/*
 * Gson-parsed page of orders: paging counters plus the current page's entries, each an
 * OrderResponse.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class OrdersPageResponse(
    @SerializedName("totalPages") val totalPages: Int?,
    @SerializedName("totalItems") val totalItems: Int?,
    @SerializedName("currentPage") val currentPage: Int?,
    @SerializedName("itemsOnPage") val itemsOnPage: Int?,
    @SerializedName("entries") val entries: List<OrderResponse>?,
)
