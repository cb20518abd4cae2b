package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * host is declared non-null, but a missing key is not rejected here.
 */
data class HostConfig(
    @c_2("host") val host: String,
)
