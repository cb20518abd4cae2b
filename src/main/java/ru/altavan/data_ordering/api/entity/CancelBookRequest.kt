/*
 * Gson request body carrying vehicleIdentifier under the JSON key "Identifier"; the value may be
 * null.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class CancelBookRequest(
    @SerializedName("Identifier")
    val vehicleIdentifier: String?,
)
