package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Unlike the sibling configs, both fields are non-nullable primitives, so callers never handle
 * null here.
 */
data class CyviRioPromotionAvailableFlagConfig(
    @c_2("isEnabled") val isEnabled: Boolean,
    @c_2("promoPackMinutes") val promoPackMinutes: Int,
)
