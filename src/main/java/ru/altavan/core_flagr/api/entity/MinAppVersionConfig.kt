/*
 * Holds Android version thresholds and soft-update settings read by Gson; every field is nullable,
 * so an absent JSON key leaves null.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MinAppVersionConfig(
    @SerializedName("minVersionAndroid") val minVersionAndroid: Int?,
    @SerializedName("actualVersionAndroid") val actualVersionAndroid: Int?,
    @SerializedName("softUpdatePeriodMs") val softUpdatePeriodMs: Long?,
    @SerializedName("isSoftUpdateAvailable") val isSoftUpdateAvailable: Boolean?,
)
