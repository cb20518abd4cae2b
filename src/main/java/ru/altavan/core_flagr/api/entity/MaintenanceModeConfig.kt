/*
 * Carries one Gson-read flag from the JSON key isEnabled.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MaintenanceModeConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean
)
