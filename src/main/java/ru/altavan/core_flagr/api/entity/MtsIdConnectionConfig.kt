package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The flag is nullable, so a missing value differs from an explicit false.
 */
data class MtsIdConnectionConfig(
    @c_2("isEnabled")
    val isEnabled: Boolean?
)
