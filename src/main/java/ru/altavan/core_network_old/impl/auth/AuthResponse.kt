/*
 * Gson maps the token endpoint's snake_case JSON keys onto these fields; refreshToken may be
 * absent.
 */
package ru.altavan.core_network_old.impl.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token")
    val token: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
