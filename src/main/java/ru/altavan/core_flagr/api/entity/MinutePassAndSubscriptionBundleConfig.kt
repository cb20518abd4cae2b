package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Every field is nullable, so a missing key in the payload leaves null rather than failing to
 * parse.
 */
data class MinutePassAndSubscriptionBundleConfig(
    @c_2("presaleSubscriptionVisible") val presaleSubscriptionVisible: Boolean?,
    @c_2("switchOn") val switchOn: Boolean?,
    @c_2("ultraDiscount") val ultraDiscount: UltraDiscount?
) {
    data class UltraDiscount(
        @c_2("enabled") val enabled: Boolean?,
        @c_2("frequency_ms") val frequencyMillis: Long?
    )
}
