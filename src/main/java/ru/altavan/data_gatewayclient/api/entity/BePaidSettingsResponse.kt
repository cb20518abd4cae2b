/*
 * Reads payment page URLs from JSON. The key confirmationUrl fills the Kotlin property url.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class BePaidSettingsResponse(
    @SerializedName("confirmationUrl")
    val url: String?,
    @SerializedName("successUrl")
    val successUrl: String?,
    @SerializedName("failUrl")
    val failUrl: String?,
)
