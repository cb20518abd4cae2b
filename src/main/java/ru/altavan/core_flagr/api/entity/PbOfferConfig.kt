/*
 * Wraps one nullable enable flag read from the JSON key isEnabled.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PbOfferConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
)
