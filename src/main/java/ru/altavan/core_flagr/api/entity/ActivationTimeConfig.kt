package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * All timings are in seconds and nullable, because the payload may leave any of them out.
 */
data class ActivationTimeConfig(
    @c_2(value = "spinner_timing") val spinnerTimingSeconds: Int?,
    @c_2(value = "cancel_timing") val cancelTimingSeconds: Int?,
    @c_2(value = "card_appereance") val cardAppereanceSeconds: Int?
)
