/*
 * Holds a customer's minute pass record as read from JSON, with nullable total and used counters
 * alongside its identifiers.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class MinutePassInfo(
    @SerializedName("customerMinutePassId")
    val customerMinutePassId: String?,
    @SerializedName("totalPelneVel")
    val totalPelneVel: Int?,
    @SerializedName("minutePassId")
    val minutePassId: String?,
    @SerializedName("usedPelneVel")
    val usedPelneVel: Int?
)
