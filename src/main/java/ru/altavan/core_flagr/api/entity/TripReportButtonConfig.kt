/*
 * Gson-mapped config holding one nullable isEnabled flag for the trip report button.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TripReportButtonConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?
)
