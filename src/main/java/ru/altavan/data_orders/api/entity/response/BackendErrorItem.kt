package ru.altavan.data_orders.api.entity.response

import gson.SerializedName

/**
 * A single error key may carry several messages, held in value.
 */
data class BackendErrorItem(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: List<String>?,
)
