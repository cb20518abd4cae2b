/*
 * Carries a social account's id, access token and type, plus a phone number, a unique id and
 * device model and OS details, as a Gson request body.
 */
package ru.altavan.data_libverify_auth.impl.entity

import com.google.gson.annotations.SerializedName

/**
 * Each property is written under the key named beside it, and whether null properties are written
 * depends on the Gson instance's serializeNulls setting.
 */
data class SocialRequestBody(
    @SerializedName(value = "socialAccountId") val socialAccountId: String?,
    @SerializedName(value = "socialAccountAccessToken") val socialAccountAccessToken: String?,
    @SerializedName(value = "socialType") val socialType: String?,
    @SerializedName(value = "phoneNumber") val phoneNumber: String?,
    @SerializedName(value = "uniqueId") val uniqueId: String?,
    @SerializedName(value = "phoneModel") val phoneModel: String?,
    @SerializedName(value = "osVersion") val osVersion: String?,
    @SerializedName(value = "phoneModelType") val phoneModelType: String?,
)
