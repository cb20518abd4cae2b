/*
 * Gson maps the JSON keys idToken and accessToken onto these nullable, renamed token properties.
 */
package ru.altavan.data_mts_auth.api.entity

import com.google.gson.annotations.SerializedName

data class MtsTokensResponse(
    @SerializedName("idToken")
    val mtsIdToken: String?,
    @SerializedName("accessToken")
    val mtsAccessToken: String?
)
