package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * All four fields are nullable; the value and string are stored separately and not derived from
 * each other.
 */
data class WelviRexConfig(
    @c_2("feature_on")
    val featureEnabled: Boolean?,
    @c_2("cashback_value")
    val cashbackValue: Int?,
    @c_2("cashback_string")
    val cashbackString: String?,
    @c_2("minute_pass_on")
    val minutePackageCashbackEnabled: Boolean?
)
