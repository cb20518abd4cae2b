/*
 * Holds two nullable MapInfo entries read by Gson, keyed for setups with and without Google
 * services.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MapsConfig(
    @SerializedName("mapsConfig") val mapsConfig: MapInfo?,
    @SerializedName("mapsConfigWithoutGoogleService") val mapsConfigWithoutGoogleService: MapInfo?,
)
