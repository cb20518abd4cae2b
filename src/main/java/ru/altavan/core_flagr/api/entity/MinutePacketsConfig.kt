/*
 * Holds nullable minute-packet switches read by Gson; the JSON key "enabled" maps to isEnabled,
 * while every other key matches its property name.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MinutePacketsConfig(
    @SerializedName("enabled") val isEnabled: Boolean?,
    @SerializedName("isFreeEnabled") val isFreeEnabled: Boolean?,
    @SerializedName("isPurchasingOn") val isPurchasingOn: Boolean?,
    @SerializedName("isUsersMinutesOn") val isUsersMinutesOn: Boolean?,
    @SerializedName("isAdditionalPurchaseOn") val isAdditionalPurchaseOn: Boolean?,
)
