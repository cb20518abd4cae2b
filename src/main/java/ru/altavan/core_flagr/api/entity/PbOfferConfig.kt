package ru.altavan.core_flagr.api.entity

import json.SerializedName

/**
 * A single nullable flag, so null must be handled apart from false.
 */
data class PbOfferConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
)
