package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Filled only from the "showKilometers" key, which is matched by exact case.
 */
data class ActiveRideConfig(
    @c_2(value = "showKilometers") val showKilometers: Boolean,
)
