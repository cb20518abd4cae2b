/*
 * Gson-mapped token response holding an access token, its lifetime and a refresh token; any field
 * may be null.
 */
package ru.altavan.core_network.api.entity

import com.google.gson.annotations.SerializedName

data class TokenInfo(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
