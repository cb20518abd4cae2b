package ru.telvolin.analytics.sdk

import kotlin.math.abs

/**
 * Distance between an uptime and the start uptime, e.g. 1250 and 1000 give 250; null when either
 * is unknown.
 */
internal fun absoluteDifference(value: Long?, start: Long?): Long? =
    if (value == null || start == null) null else abs(value - start)

@JvmName("absoluteDifferenceFrom")
internal fun Long?.absoluteDifference(start: Long?): Long? = absoluteDifference(this, start)
