/*
 * Gson model pairing a nullable enable flag with a nullable url string.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PddConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean?,
    @SerializedName("url")
    val url: String?
)
