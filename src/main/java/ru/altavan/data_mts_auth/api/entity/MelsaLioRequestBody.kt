/*
 * Gson request body carrying an authorization code, phone number and device details. Each key
 * matches the Kotlin name, and Gson by default omits null fields.
 */
package ru.altavan.data_mts_auth.api.entity

import com.google.gson.annotations.SerializedName

data class MelsaLioRequestBody(
    @SerializedName("authorizationCode")
    val authorizationCode: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("uniqueId")
    val uniqueId: String?,
    @SerializedName("phoneModel")
    val phoneModel: String?,
    @SerializedName("osVersion")
    val osVersion: String?,
    @SerializedName("phoneModelType")
    val phoneModelType: String?,
)
