/*
 * Gson-serialized problem report body whose fields are all non-null, so every value must be
 * supplied when it is built; the position is carried both as a Location and as separate latitude
 * and longitude numbers.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class UserProblemsReport(
    @SerializedName("transportNumber") val transportNumber: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("reasonIds") val reasonIds: List<String>,
    @SerializedName("location") val location: Location,
    @SerializedName("locationLng") val locationLng: Double,
    @SerializedName("locationLat") val locationLat: Double,
    @SerializedName("photos") val photos: String,
    @SerializedName("audioComment") val audioComment: String,
)
