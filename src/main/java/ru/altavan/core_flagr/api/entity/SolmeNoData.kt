package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * All four fields are non-null Strings, and none has a fallback value.
 */
data class SolmeNoData(
    @c_2("type") val type: String,
    @c_2("imageUrl") val imageUrl: String,
    @c_2("title") val title: String,
    @c_2("description") val description: String,
)
