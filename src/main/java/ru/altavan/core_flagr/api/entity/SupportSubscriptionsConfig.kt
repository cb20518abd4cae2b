/*
 * Holds three subscription toggles that Gson reads from snake_case JSON keys; each one defaults to
 * false when its key is absent.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class SupportSubscriptionsConfig(
    @SerializedName("cancel_enabled") val cancelEnabled: Boolean = false,
    @SerializedName("feature_enabled") val featureEnabled: Boolean = false,
    @SerializedName("renew_enabled") val renewEnabled: Boolean = false,
)
