package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * featureEnabled is nullable, so a missing key is not the same as false.
 */
data class FakeTariffConfig(
    @c_2("feature_on") val featureEnabled: Boolean?,
)
