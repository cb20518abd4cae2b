package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * polygon is non-null in Kotlin, yet a missing key can still leave it null.
 */
data class Fog(
    @c_2("polygon") val polygon: ZoomEntity,
)
