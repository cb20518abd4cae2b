/*
 * Gson model with three ZoomEntity values keyed dot, small_pin and large_pin, plus an optional
 * disabled_from integer.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class Powerstations(
    @SerializedName("dot") val dot: ZoomEntity,
    @SerializedName("small_pin") val smallPin: ZoomEntity,
    @SerializedName("large_pin") val largePin: ZoomEntity,
    @SerializedName("disabled_from") val disabledFrom: Int?,
)
