/*
 * Gson maps the JSON key isAvailableHHE onto the nullable isAvailable flag.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class SeamlessAuthAvailabilityConfig(
    @SerializedName("isAvailableHHE") val isAvailable: Boolean?,
)
