/*
 * Holds a nullable flag read from the change_period_enabled JSON key; it is null when not
 * provided.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ChangePremiumPeriodConfig(
    @SerializedName("change_period_enabled") val isChangePeriodEnabled: Boolean?
)
