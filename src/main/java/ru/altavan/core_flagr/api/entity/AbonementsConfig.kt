package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Each property is filled from the JSON key named in its c_2 annotation, so renaming it is safe.
 */
data class AbonementsConfig(
    @c_2(value = "enabled") val isEnabled: Boolean
)
