/*
 * Wraps the order object that Gson reads from the response's order key.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class FinishOrderResponse(
    @SerializedName("order")
    val order: Order?
)
