/*
 * Gson target for the token reply; snake_case JSON names map to camelCase properties.
 */
package ru.altavan.data_sms_auth.impl.entity

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token") val token: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("refresh_token") val refreshToken: String?,
)
