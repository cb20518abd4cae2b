package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Each property is filled from the JSON key named in its SerializedName annotation, so renaming it is safe.
 */
data class AbonementsConfig(
    @SerializedName(value = "enabled") val isEnabled: Boolean
)
