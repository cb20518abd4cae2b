package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The single flag is nullable, so callers must decide how to treat a missing value.
 */
data class WelviRexRidePaymentConfig(
    @c_2("welviRexEnabled")
    val welviRexEnabled: Boolean?
)
