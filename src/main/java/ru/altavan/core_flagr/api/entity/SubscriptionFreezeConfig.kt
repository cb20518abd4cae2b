/*
 * Gson fills this from JSON keys: an optional freeze date, a map banner flag and optional landing
 * data.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SubscriptionFreezeConfig(
    @SerializedName("date_freeze") val freezeDate: Date?,
    @SerializedName("map_freeze_banner_on") val isMapFreezeBannerEnabled: Boolean,
    @SerializedName("info_landing") val solmeNoData: SolmeNoData?,
)
