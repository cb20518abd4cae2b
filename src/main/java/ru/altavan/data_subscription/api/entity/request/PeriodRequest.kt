/*
 * Lists the subscription periods; each constant's annotation and its period string hold the same
 * text, so Gson output matches the period property.
 */
package ru.altavan.data_subscription.api.entity.request

import com.google.gson.annotations.SerializedName

enum class PeriodRequest(val period: String) {
    @SerializedName("Month")
    MONTH("Month"),
    @SerializedName("ThreeMonth")
    THREE_MONTH("ThreeMonth"),
    @SerializedName("HalfYear")
    HALF_YEAR("HalfYear"),
    @SerializedName("Year")
    YEAR("Year")
}
