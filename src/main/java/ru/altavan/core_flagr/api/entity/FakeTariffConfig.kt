/*
 * Gson model holding one nullable flag read from the feature_on key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class FakeTariffConfig(
    @SerializedName("feature_on") val featureEnabled: Boolean?,
)
