/*
 * Gson-parsed usage statistics: distance, calories, elapsed time in seconds as a Double, and trip
 * count.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class StatisticsResponse(
    @SerializedName("distance") val distance: Double?,
    @SerializedName("kcal") val kcal: Double?,
    @SerializedName("elapsedSeconds") val elapsedSeconds: Double?,
    @SerializedName("tripCount") val tripCount: Int?,
)
