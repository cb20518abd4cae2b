/*
 * Gson model of a point in time given as a UTC Date and as seconds from now, either of which may
 * be null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AbsoluteDateTime(
    @SerializedName("utcValue")
    val utcValue: Date? = null,
    @SerializedName("differenceFromNowSeconds")
    val differenceFromNowSeconds: Int?,
)
