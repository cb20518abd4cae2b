package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Every flag is a nullable Boolean; the enabled key maps to isEnabled.
 */
data class MinutePacketsConfig(
    @c_2("enabled") val isEnabled: Boolean?,
    @c_2("isFreeEnabled") val isFreeEnabled: Boolean?,
    @c_2("isPurchasingOn") val isPurchasingOn: Boolean?,
    @c_2("isUsersMinutesOn") val isUsersMinutesOn: Boolean?,
    @c_2("isAdditionalPurchaseOn") val isAdditionalPurchaseOn: Boolean?,
)
