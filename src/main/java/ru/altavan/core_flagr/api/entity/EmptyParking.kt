package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * [
 *  {
 *    "dot": ZoomEntity,
 *    "small_pin": ZoomEntity,
 *    "large_pin": ZoomEntity
 *  }
 *]
 * */
data class EmptyParking(
    @SerializedName("dot")
    val dot: ZoomEntity,
    @SerializedName("small_pin")
    val smallPin: ZoomEntity,
    @SerializedName("large_pin")
    val largePin: ZoomEntity,
)
