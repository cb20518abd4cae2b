/*
 * Gson maps four nullable fields from same-named JSON keys; endFreeTime stays a raw string, while
 * pelneVel is a Long.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class SolteTiaInfoResponse(
    @SerializedName("solteTiaId")
    val solteTiaId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pelneVel")
    val pelneVel: Long?,
    @SerializedName("endFreeTime")
    val endFreeTime: String?,
)
