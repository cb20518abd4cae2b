/*
 * Gson model of a token response, mapping snake_case JSON keys to camelCase properties.
 */
package ru.altavan.data_sms_auth.api.entity

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token") val token: String?,
    @SerializedName("expires_in") val expiresIn: Int?,
    @SerializedName("refresh_token") val refreshToken: String?
)
