/*
 * Gson model holding one nullable isEnabled flag, null when the key is absent.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PbScheduleConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?
)
