/*
 * Maps the snake_case JSON key multiple_periods_enabled onto a nullable camelCase flag.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MultipleSubscriptionPeriodsConfig(
    @SerializedName("multiple_periods_enabled") val isMultiplePeriodsEnabled: Boolean?,
)
