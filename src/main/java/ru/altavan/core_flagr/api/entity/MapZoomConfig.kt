/*
 * Picks one of three ZoomConfig values for a city by searching the values of the large and small
 * city maps.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MapZoomConfig(
    @SerializedName("small_cities") val smallCities: Map<String, String>,
    @SerializedName("large_cities") val largeCities: Map<String, String>,
    @SerializedName("large") val largeConfig: ZoomConfig,
    @SerializedName("medium") val mediumConfig: ZoomConfig,
    @SerializedName("small") val smallConfig: ZoomConfig,
) {

    fun getConfig(cityId: String? = null): ZoomConfig {
        return when {
            // Large wins when an id is in both maps. The input is uppercased, so "msk" becomes
            // "MSK" and matches a stored value "MSK". Stored values with lowercase letters never
            // match.
            largeCities.containsValue(cityId?.uppercase()) -> largeConfig
            smallCities.containsValue(cityId?.uppercase()) -> smallConfig
            else -> mediumConfig
        }
    }
}
