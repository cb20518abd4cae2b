package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * isEnabled is a non-null Boolean, so a missing key reads as false.
 */
data class HCaptchaConfig(
    @c_2("isEnabled") val isEnabled: Boolean,
)
