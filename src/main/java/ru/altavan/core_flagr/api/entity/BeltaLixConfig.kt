/*
 * Holds an enable flag defaulting to false and an optional activity count defaulting to null.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class BeltaLixConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean? = false,
    @SerializedName("maxActivityCount") val maxActivityCount: Int? = null
)
