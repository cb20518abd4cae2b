/*
 * Gson maps a UTC instant and its offset from now, in seconds; both fields are nullable.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AbsoluteDateTimeResponse(
    @SerializedName("utcValue")
    val utcValue: Date?,
    @SerializedName("differenceFromNowSeconds")
    val differenceFromNowSeconds: Int?,
)
