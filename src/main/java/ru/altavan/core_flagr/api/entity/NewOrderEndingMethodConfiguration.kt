/*
 * Pairs a nullable enable flag with a nullable integer retry timeout read from JSON.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class NewOrderEndingMethodConfiguration(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
    @SerializedName("retryTimeout") val retryTimeout: Int?,
)
