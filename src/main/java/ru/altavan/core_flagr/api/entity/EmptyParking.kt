package ru.altavan.core_flagr.api.entity

import G7.c_2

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
    @c_2("dot")
    val dot: ZoomEntity,
    @c_2("small_pin")
    val smallPin: ZoomEntity,
    @c_2("large_pin")
    val largePin: ZoomEntity,
)
