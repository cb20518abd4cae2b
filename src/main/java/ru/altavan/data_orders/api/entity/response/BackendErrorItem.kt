/*
 * Gson maps one error entry: a key and its string list, both nullable.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class BackendErrorItem(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: List<String>?,
)
