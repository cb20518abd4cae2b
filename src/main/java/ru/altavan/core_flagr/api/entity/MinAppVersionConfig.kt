package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * All four fields are nullable, so a missing key gives null instead of a default.
 */
data class MinAppVersionConfig(
    @c_2("minVersionAndroid") val minVersionAndroid: Int?,
    @c_2("actualVersionAndroid") val actualVersionAndroid: Int?,
    @c_2("softUpdatePeriodMs") val softUpdatePeriodMs: Long?,
    @c_2("isSoftUpdateAvailable") val isSoftUpdateAvailable: Boolean?,
)
