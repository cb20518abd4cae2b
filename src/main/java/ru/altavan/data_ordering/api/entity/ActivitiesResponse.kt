/*
 * Gson model of an activity list with an isSocket flag and maxActivityCount; every field is
 * nullable and is null when absent from the JSON.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

class ActivitiesResponse(
    @SerializedName("activities")
    val activities: List<ActivityResponse>?,
    @SerializedName("isSocket")
    val isSocket: Boolean?,
    @SerializedName("maxActivityCount")
    val maxActivityCount: Int?
)
