/*
 * Gson-parsed reply telling whether the user has had any orders.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class OrdersAggregationResponse(
    @SerializedName("hadAnyOrders") val hadAnyOrders: Boolean?,
)
