/*
 * Gson model for a single nullable switch read from isEnabled.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MtsIdConnectionConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean?
)
