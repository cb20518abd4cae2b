package ru.altavan.core_flagr.api.entity

import json.SerializedName

/**
 * Both fields are nullable; retryTimeout carries no unit in this type.
 */
data class NewOrderEndingMethodConfiguration(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
    @SerializedName("retryTimeout") val retryTimeout: Int?,
)
