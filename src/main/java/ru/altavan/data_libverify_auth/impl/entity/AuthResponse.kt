/*
 * Gson fills these nullable fields from the JSON keys access_token, expires_in and refresh_token,
 * and absent keys stay null.
 */
package ru.altavan.data_libverify_auth.impl.entity

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName(value = "access_token") val token: String?,
    @SerializedName(value = "expires_in") val expiresIn: Int?,
    @SerializedName(value = "refresh_token") val refreshToken: String?,
)
