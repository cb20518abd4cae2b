/*
 * Gson model wrapping the ZoomEntity found under the polygon key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class Fog(
    @SerializedName("polygon") val polygon: ZoomEntity,
)
