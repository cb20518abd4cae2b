package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * One zoom entity per marker style; all three are required.
 */
data class Transports(
    @JsonName("dot") val dot: ZoomEntity,
    @JsonName("small_pin") val smallPin: ZoomEntity,
    @JsonName("large_pin") val largePin: ZoomEntity
)
