package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The threshold is nullable, so a missing value must be handled separately from zero.
 */
data class WelviRexThresholdConfig(
    @c_2("cashback_threshold")
    val cashbackThreshold: Int?
)
