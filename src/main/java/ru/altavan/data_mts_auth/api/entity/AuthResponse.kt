/*
 * Gson model of a token response; each field is null when its JSON key is missing.
 */
package ru.altavan.data_mts_auth.api.entity

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token")
    val token: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
)
