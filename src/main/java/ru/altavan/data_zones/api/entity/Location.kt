/*
 * Point read from "lat" and "long" keys, both nullable.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("long")
    val long: Double?
)
