package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Both fields are nullable, so an explicit null in the payload can still get past these defaults.
 */
data class AppReviewConfig(
    @c_2(value = "isEnabled") val isEnabled: Boolean? = false,
    @c_2(value = "rates") val rates: List<Rate>? = emptyList()
)
