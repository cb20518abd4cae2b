/*
 * Gson reads three snake_case JSON keys here; isEnabled comes from is_season_results_enabled, and
 * only url is declared nullable.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ObdeRexConfig(
    @SerializedName("is_season_results_enabled") val isEnabled: Boolean,
    @SerializedName("url") val url: String?,
    @SerializedName("is_full_screen") val isFullScreen: Boolean
)
