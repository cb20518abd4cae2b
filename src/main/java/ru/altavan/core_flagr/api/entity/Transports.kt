/*
 * Gson-mapped config grouping three ZoomEntity values under dot, small_pin and large_pin.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class Transports(
    @SerializedName("dot") val dot: ZoomEntity,
    @SerializedName("small_pin") val smallPin: ZoomEntity,
    @SerializedName("large_pin") val largePin: ZoomEntity
)
