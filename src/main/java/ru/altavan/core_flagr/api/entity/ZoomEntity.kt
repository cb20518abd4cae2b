package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * A range read from the "from" and "to" keys; the code places no ordering check between them.
 */
data class ZoomEntity(
    @c_2("from")
    val from: Int,

    @c_2("to")
    val to: Int,
)
